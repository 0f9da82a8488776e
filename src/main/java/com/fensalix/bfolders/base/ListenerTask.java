package com.fensalix.bfolders.base;

/**
 * Task used to run the owner's evaluation when idle.
 */
class ListenerTask implements Runnable
{

    final ChangeHandler listener;

    ListenerTask(ChangeHandler handler)
    {
        listener = handler;
    }

    @Override
    public void run()
    {
        // Runs on the idle path chosen by the change handler, not on the thread that raised the
        // event.
        listener.owner.evaluateOnRefresh();
    }
}
