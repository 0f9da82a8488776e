package com.fensalix.bfolders.base;

import unnamed.ItemChangeEvent;

/**
 * Task used to deliver an item change event to the owner.
 */
class ItemEventTask implements Runnable
{
    final ItemEventListener listener;

    private final ItemChangeEvent event;

    ItemEventTask(ItemEventListener listener, ItemChangeEvent event)
    {
        this.listener = listener;
        // Each task keeps its own event, so queued events are delivered one by one in the order
        // queued.
        this.event = event;
    }

    @Override
    public void run()
    {
        // The owner is reached through the listener at run time.
        listener.owner.onItemChanged(event);
    }

}
