/*
 * Routes database notifications to the binding manager. Property changes are applied at once while
 * the application is editable and are queued otherwise. Lock release, login, logout and commit
 * each schedule an idle-time pass over the bindings.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.PropertyChangedEvent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class DatabaseEventBridge extends DatabaseListenerAdapter
{
	DatabaseEventBridge( PropertyBindingManager owner )
	{
		super();
		this.owner = owner;
	}

	/**
	 * Holds events that arrived while the application was not editable, in arrival order, until
	 * the drain task scheduled by writeLockUnlocked polls them.
	 */
	Queue pendingEvents = new ConcurrentLinkedQueue();

	final PropertyBindingManager owner;

	public void propertyChanged( PropertyChangedEvent e )
	{
		// Perform update immediately when possible
		if ( BaseController.getInstance().isEditable() )
			owner.onPropertyChanged( e );
		else
			// Retain all events in the queue processed later
			pendingEvents.add( e );
	}

	public void writeLockUnlocked()
	{
		BaseController.getInstance().runWhenIdle( new DrainEventsRunnable( this ) );
	}

	public void loggedIn( boolean validationInProgress )
	{
		// Notifications raised during validation schedule no re-evaluation.
		if ( validationInProgress ) return;
		BaseController.getInstance().runWhenIdle( new ReevaluateRunnable( this ) );
	}

	public void loggedOut( boolean validationInProgress )
	{
		if ( validationInProgress ) return;
		BaseController.getInstance().runWhenIdle( new EvaluateAllTask( this ) );
	}

	public void transactionCommitted()
	{
		BaseController.getInstance().runWhenIdle( new EvaluateAllTask( this ) );
	}
}
