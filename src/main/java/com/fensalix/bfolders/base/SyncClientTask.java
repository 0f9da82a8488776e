/*
 * Synchronizes with the controller's selected peer and reports progress on the monitor. The peer's
 * client state is set to synchronizing, then to completed or failed, and each state is published
 * to the controller's listeners.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.discovery.PeerInfo;
import com.fensalix.db.discovery.SyncState;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;
import unnamed.MonitoredRunnable;

class SyncClientTask implements MonitoredRunnable
{
	final SyncController controller;

	SyncClientTask( SyncController controller )
	{
		super();
		this.controller = controller;
	}

	@Override
	@SneakyThrows
	public void run( IProgressMonitor monitor )
	{
		// Mark selected peer as synchronizing
		PeerInfo peer = controller.getSelectedPeer();
		// With no peer selected, nothing runs and no state event is fired.
		if ( peer == null ) return;
		peer.syncClientState = SyncState.SYNCHRONIZING;
		peer.syncClientMessage = "";
		controller.onPeerStateChanged( peer );
		try
		{
			// Peers found on the file system sync by host alone; other peers sync over the network
			// by host and port.
			if ( peer.isOnFileSystem )
				BaseController.getDatabase().syncWithLocalPeer( peer.host, monitor, 4 );
			else
				BaseController.getDatabase().syncWithRemotePeer( peer.host, peer.port, monitor, 4 );
			peer.syncClientState = SyncState.COMPLETED;
			peer.syncClientMessage = "";
			controller.onPeerStateChanged( peer );
		}
		catch ( Throwable e )
		{
			// Mark sync as failed and notify listeners
			peer.syncClientState = SyncState.FAILED;
			peer.syncClientMessage = "";
			controller.onPeerStateChanged( peer );
			// Wrapped in InvocationTargetException, a checked exception that @SneakyThrows lets
			// escape without a throws clause; SyncClientRunnable catches it and passes it to the
			// handler.
			throw new InvocationTargetException( e );
		}
	}
}
