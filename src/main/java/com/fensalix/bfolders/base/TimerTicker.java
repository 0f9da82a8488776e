/*
 * Repeating timer for the clipboard service: it schedules itself through the service's
 * scheduleRunnable, and on each tick it checks the idle timer and then the clipboard clear timer.
 */
package com.fensalix.bfolders.base;

class TimerTicker extends RepeatingTimer
{
    final ClipboardServiceBase owner;

    TimerTicker(ClipboardServiceBase owner)
    {
        this.owner = owner;
    }

    @Override
    protected void postDelayed(Runnable runnable, int delayMillis)
    {
        owner.scheduleRunnable(runnable, delayMillis);
    }

    @Override
    protected void tick()
    {
        owner.timer.checkTimer();
        owner.delayTimer.checkTimer();
    }

}
