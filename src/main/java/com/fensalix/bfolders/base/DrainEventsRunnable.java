/*
 * Applies queued property events in arrival order, then re-evaluates the bindings flagged for
 * recheck.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.PropertyChangedEvent;

class DrainEventsRunnable implements Runnable
{
	final DatabaseEventBridge owner;

	DrainEventsRunnable( DatabaseEventBridge owner )
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		PropertyChangedEvent e;
		// The loop ends when poll returns null, that is, when the queue is empty.
		while ( ( e = (PropertyChangedEvent)owner.pendingEvents.poll() ) != null )
			owner.owner.onPropertyChanged( e );
		owner.owner.reevaluateDirty();
	}
}
