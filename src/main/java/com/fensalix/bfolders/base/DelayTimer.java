package com.fensalix.bfolders.base;

/**
 * Simple API used to take care of timing for when certain tasks should fire.
 */
public abstract class DelayTimer
{
    /**
     * Zero means disarmed; any other value is the wall-clock time at which the timer fires.
     */
    private long expiryMillis;

    /** Start/Reset the timer */
    public synchronized void startTimer()
    {
        scheduleExpiry();
    }

    private void scheduleExpiry()
    {
        // For example, 3 seconds started at 10,000 ms expires at 13,000 ms; the long cast keeps
        // large delays from overflowing int.
        this.expiryMillis = System.currentTimeMillis()
            + ( (long)getDelaySeconds() * 1000L );
    }

    /**
     * Fires the timer if it expired, otherwise restarts it while it is armed.
     */
    public synchronized void touchTimer()
    {
        // An expired timer fires and disarms here, so the restart below is skipped.
        fireIfExpired();
        if (isArmed())
        {
            scheduleExpiry();
        }
    }

    /**
     * Check if the timer has expired and fire the underlying event if it
     * expired.
     */
    public synchronized void checkTimer()
    {
        fireIfExpired();
    }

    private void fireIfExpired()
    {
        if (isExpired())
        {
            // Disarms before the callback, so the callback can restart the timer without being
            // cancelled afterwards.
            cancelTimer();
            onExpired();
        }
    }

    /** Cancel any existing timer without firing it off. */
    public synchronized void cancelTimer()
    {
        expiryMillis = 0;
    }

    /** Stop any existing timer and perform the action. */
    public synchronized void stopTimer()
    {
        // Fires only if armed; a stopped timer does not fire twice.
        if (isArmed())
        {
            cancelTimer();
            onExpired();
        }
    }

    private boolean isExpired()
    {
        if (!isArmed())
        {
            return false;
        }

        long now = System.currentTimeMillis();
        return now >= expiryMillis;
    }

    private boolean isArmed()
    {
        return !(expiryMillis == 0);
    }

    protected abstract int getDelaySeconds();

    protected abstract void onExpired();
}
