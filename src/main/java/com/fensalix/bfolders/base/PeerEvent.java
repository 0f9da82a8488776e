package com.fensalix.bfolders.base;

import com.fensalix.db.discovery.PeerInfo;

import java.util.EventObject;

/**
 * Event carrying a peer whose sync state changed
 *
 */
public class PeerEvent extends EventObject
{

	/**
	 * The peer whose sync client state changed; read its state fields.
	 */
	public PeerInfo peer;

	public PeerEvent( Object source, PeerInfo peer )
	{
		super( source );
		this.peer = peer;
	}
}
