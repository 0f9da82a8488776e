/*
 * Turns each history event into a ListenerTask queued on the controller's idle runner, so the
 * owner's evaluateOnRefresh runs later rather than inside the event callback.
 */
package com.fensalix.bfolders.base;

import unnamed.HistoryEvent;
import unnamed.HistoryListener;

/**
 * Schedules the owner's evaluation when a history event arrives.
 */
public class ChangeHandler implements HistoryListener
{
    final PropertyBindingManager owner;

    public ChangeHandler(PropertyBindingManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onEvent(HistoryEvent event)
    {
        BaseController.getInstance().runWhenIdle(new ListenerTask(this));
    }
}
