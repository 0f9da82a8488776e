// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

/**
 * Settings of the sync server, read when it starts.
 */
public class SyncServerParams {

	/** TCP port to listen on. */
	public int port;

	/** Host name or address to bind; null binds the loopback address. */
	public String host;
}
