package com.fensalix.bfolders.base;

/**
 * Keeps two timers, the caller's idle timer and the clipboard clear timer, which one repeating
 * ticker checks between start and clear.
 */
public abstract class ClipboardServiceBase
    implements ClipboardService
{
    /**
     * The idle timer, supplied by the caller and checked by the scheduler on every tick.
     */
    protected DelayTimer timer;

    /**
     * Text last written by copyText; null before any copy and after the clear timer has expired.
     */
    private String copiedText;

    private String pendingText;

    /**
     * The repeating timer drives the ticks that check both delay timers.
     */
    private RepeatingTimer updateTimer = new TimerTicker(this);

    /**
     * Package-visible so TimerTicker can check it on every tick.
     */
    DelayTimer delayTimer = new ClipboardClearTimer(this);

    protected abstract int getClearDelaySeconds();

    public ClipboardServiceBase(DelayTimer timer)
    {
        this.timer = timer;
    }

    @Override
    public void setPendingText(String text)
    {
        pendingText = text;
    }

    @Override
    public void fetchPendingText(
        NameReceiver receiver)
    {
        // Passes null when nothing is pending or after clear.
        receiver.receiveName(pendingText);
    }

    protected void clearIfUnchanged()
    {
        // Text that something else has copied over since is left alone rather than
        // cleared.
        boolean unchanged = copiedText != null && copiedText.equals(readClipboard());

        // Clear only if the clipboard still holds the text copied last
        if (unchanged)
        {
            clearClipboard();
        }

        // Cleared in either case, so a late expiry does nothing.
        copiedText = null;
    }

    @Override
    public void copyText(String text)
    {
        // The timer restarts before the text is recorded, so each new copy pushes back
        // clearing.
        delayTimer.startTimer();

        // Record the text being copied
        this.copiedText = text;

        writeClipboard(text);
    }

    /**
     * Calls touch on the timer.
     */
    @Override
    public void touch()
    {
        timer.touchTimer();
    }

    /** Start/Reset the timer. */
    @Override
    public void start()
    {
        timer.startTimer();
        // The ticker starts here, so neither timer is checked before start is called.
        updateTimer.start();
    }

    /** Clear any existing timer. */
    @Override
    public void clear()
    {
        // stopTimer fires onExpired if armed, so the copied text is still cleared if unchanged.
        pendingText = null;
        updateTimer.stop();
        delayTimer.stopTimer();
    }

    @Override
    public void resetTimer()
    {
        // Only the idle timer is touched; the clipboard text and the pending text are kept.
        timer.touchTimer();
    }

    protected abstract void scheduleRunnable(
        Runnable task,
        int delay);

    protected abstract String readClipboard();

    protected abstract void writeClipboard(String text);

    protected abstract void clearClipboard();

}
