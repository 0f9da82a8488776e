package com.fensalix.bfolders.base;

/**
 * Re-evaluates every binding of the bridge's owner.
 */
class EvaluateAllTask implements Runnable
{
    /** Bridge that owns this task. */
    final DatabaseEventBridge owner;

    /**
     * Constructor.
     */
    EvaluateAllTask(DatabaseEventBridge bridge)
    {
        // The task holds the bridge, not its owner, so the owner is reached through the bridge
        // only when the task runs.
        owner = bridge;
    }

    /**
     * Runs on whatever thread executes it, and reads the bridge's owner at that moment.
     */
    @Override
    public void run()
    {
        // Runs whenever the task is executed; each run evaluates the bindings again, with no check
        // for a prior run.
        owner.owner.evaluateAll();
    }
}
