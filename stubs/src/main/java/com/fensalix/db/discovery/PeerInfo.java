// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.discovery;

import java.util.Objects;

/**
 * A sync peer: a sync server at host and port, or, when isOnFileSystem, a database whose storage
 * directory is host. Equal when host and port are equal.
 */
public class PeerInfo {

	public String host;
	public int port;

	/** Found by a probe, not configured by the user. */
	public boolean isDiscovered;

	public boolean isOnFileSystem;

	/** The announced service name, or the database directory's name. */
	public String name;

	public SyncState syncClientState;
	public String syncClientMessage;

	@Override
	public boolean equals(Object o) {
		return o instanceof PeerInfo && Objects.equals(((PeerInfo) o).host, host) && ((PeerInfo) o).port == port;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(host) * 31 + port;
	}

	@Override
	public String toString() {
		String where = isOnFileSystem ? host : host + ":" + port;
		return name == null || name.isEmpty() ? where : name + " (" + where + ")";
	}
}
