package com.fensalix.bfolders.base;

public abstract class TypeaheadBase
    implements TypeaheadController
{
    /**
     * The idle timer, supplied by the caller and checked by the scheduler on every tick.
     */
    protected DelayTimer timer;

    private String query;

    private String pendingText;

    /**
     * The repeating timer drives the ticks that check both delay timers.
     */
    private RepeatingTimer updateTimer = new TypeaheadScheduler(this);

    DelayTimer delayTimer = new TypeaheadTimer(this);

    protected abstract int computeDelaySeconds();

    public TypeaheadBase(DelayTimer timer)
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
        receiver.receiveName(pendingText);
    }

    protected void completeLookup()
    {
        // A lookup whose query has since been replaced by another query is dropped without
        // finishing.
        boolean requeried = query != null && query.equals(currentQuery());

        // Finish only if the recorded query is still the current one
        if (requeried)
        {
            finishLookup();
        }

        // Cleared in either case, so a late expiry does nothing.
        query = null;
    }

    @Override
    public void setQuery(String query)
    {
        // The timer restarts before the query is recorded, so each new query pushes back
        // completion.
        delayTimer.startTimer();

        // Record the query being run
        this.query = query;

        applyQuery(query);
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
        updateTimer.start();
    }

    /** Clear any existing timer. */
    @Override
    public void clear()
    {
        // stopTimer fires onExpired if armed, so clearing can still finish a matching lookup.
        pendingText = null;
        updateTimer.stop();
        delayTimer.stopTimer();
    }

    @Override
    public void resetTimer()
    {
        timer.touchTimer();
    }

    protected abstract void scheduleRunnable(
        Runnable task,
        int delay);

    protected abstract String currentQuery();

    protected abstract void applyQuery(String query);

    protected abstract void finishLookup();

}
