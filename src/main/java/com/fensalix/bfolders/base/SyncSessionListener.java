/*
 * Tracks whether a database sync session is running by setting the controller's flag, which
 * probeNow checks so that it skips probes during a sync.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.DatabaseListenerAdapter;

class SyncSessionListener extends DatabaseListenerAdapter
{
	final SyncController controller;

	SyncSessionListener( SyncController controller )
	{
		super();
		this.controller = controller;
	}

	public void syncSessionStarted( boolean sync )
	{
		this.controller.syncInProgress = true;
	}

	public void syncSessionFinished()
	{
		this.controller.syncInProgress = false;
	}

}
