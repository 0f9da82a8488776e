/*
 * Defers each item change event by queuing an ItemEventTask on the controller's idle runner, which
 * later passes that same event to the owner's onItemChanged.
 */
package com.fensalix.bfolders.base;

import unnamed.ItemChangeEvent;
import unnamed.ItemChangeListener;

/**
 * Passes item change events to the owner when idle.
 */
class ItemEventListener implements ItemChangeListener
{

    final PropertyBindingManager owner;

    ItemEventListener(PropertyBindingManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void itemChanged(ItemChangeEvent event)
    {
        BaseController.getInstance().runWhenIdle(new ItemEventTask(this, event));
    }
}
