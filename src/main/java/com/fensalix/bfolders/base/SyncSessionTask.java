/*
 * Background task that attaches the handler to its monitor, then starts a separate, named thread
 * that runs the client sync, and returns without waiting for that thread.
 */
package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

import unnamed.BackgroundTask;

class SyncSessionTask extends BackgroundTask
{

	final SyncController controller;

	SyncSessionTask( SyncController controller, String name )
	{
		super( name );
		this.controller = controller;
	}

	@Override
	protected void execute( IProgressMonitor monitor )
	{
		handler.attach(monitor, true);
		Thread thread = new Thread(new SyncClientRunnable(this), CMsg.getString("baseSyncController.syncClient"));
		// Start monitored task

		thread.start();
	}
}
