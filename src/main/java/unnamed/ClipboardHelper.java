/*
 * Connects the base clipboard service to SWT: it writes, reads and clears the system clipboard on
 * the current display and schedules delayed work through the controller. Failures to write or
 * clear are logged as warnings and not thrown.
 */
package unnamed;

import com.fensalix.bfolders.base.DelayTimer;
import com.fensalix.bfolders.base.ClipboardServiceBase;
import com.fensalix.bfolders.eclipse.utils.ClipboardUtils;
import com.fensalix.db.Log;

import org.eclipse.swt.widgets.Display;

/**
 * The clipboard service of the desktop: copied text is written to the system clipboard, and
 * overwritten after the configured delay.
 */
class ClipboardHelper extends ClipboardServiceBase {
    final AppController owner;

    ClipboardHelper(AppController owner, DelayTimer idleTimer) {
        super(idleTimer);
        this.owner = owner;
    }

    @Override
    protected void writeClipboard(String text) {
        // `Display.getCurrent()` is null off the UI thread, so these clipboard methods are meant
        // to run on the UI thread.
        boolean written = ClipboardUtils.setText(Display.getCurrent(), text);
        if (!written) {
            Log.warning("Failed to write to clipboard");
        }
    }

    @Override
    protected void scheduleRunnable(Runnable r, int delayMs) {
        // The delay is passed in milliseconds, unlike the clear delay, which is given in seconds.
        owner.schedule(r, delayMs);
    }

    @Override
    protected String readClipboard() {
        return ClipboardUtils.getText(Display.getCurrent());
    }

    @Override
    protected int getClearDelaySeconds() {
        // Read from preferences on each call, so a changed setting takes effect for the next copy.
        return AppPreferences.getInstance().getClipboardClearDelay();
    }

    @Override
    protected void clearClipboard() {
        // Clearing writes a single space rather than an empty string, and a failure is only
        // logged.
        boolean clearSucceeded = ClipboardUtils.setText(Display.getCurrent(), " ");
        if (!clearSucceeded) {
            Log.warning("Failed to clear clipboard");
        }
    }
}
