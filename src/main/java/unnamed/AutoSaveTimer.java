/*
 * Runs the auto-save delay timer, which calls `owner.autoSave()` when it expires. On each check,
 * user activity since the previous check can restart the countdown. The delay length comes from
 * preferences.
 */
package unnamed;

import com.fensalix.bfolders.base.DelayTimer;

final class AutoSaveTimer extends DelayTimer {

    final AppController owner;
    long lastSeen;

    AutoSaveTimer(AppController owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void startTimer() {
        // Records the current activity time at start, so activity that happened before the timer
        // began does not count as new at the first check.
        lastSeen = owner.getLastActivityTime();
        super.startTimer();
    }

    @Override
    public synchronized void checkTimer() {
        // Restart the timer when there was activity since the last check.
        long lastActivity = owner.getLastActivityTime();
        // Activity counts only when the preference allows it. For example, with `lastSeen` at 1000
        // and activity at 1500, the timer is touched and `lastSeen` becomes 1500, so the next
        // check with no new activity leaves it alone.
        if (AppPreferences.getInstance().isActivityResetEnabled()) {
            if (lastActivity > lastSeen) {
                touchTimer();
            }
        }
        // Updated even when the preference is off, so turning the preference on later does not
        // count activity from earlier.
        lastSeen = lastActivity;

        super.checkTimer();
    }

    @Override
    protected void onExpired() {
        owner.autoSave();
    }

    @Override
    protected int getDelaySeconds() {
        // The delay is read from preferences on every call rather than cached.
        return AppPreferences.getInstance().getAutoSaveDelay();
    }

}
