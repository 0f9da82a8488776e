package com.fensalix.bfolders.base;

import java.util.EventListener;
import java.util.EventObject;

public interface SyncControllerListener extends EventListener
{
	/**
	 * Fired on each sync state change of a peer, with the peer in the event.
	 */
	public void onPeerEvent( PeerEvent event );

	/**
	 * Event fired when the selected peer changes
	 */
	public void onSelectedPeerChanged();

	/**
	 * Network address has updated
	 */
	public void onNetworkChanged( EventObject event );

	/**
	 * PeerList has been changed, update ui if needed
	 */
	public void onPeersChanged();
}
