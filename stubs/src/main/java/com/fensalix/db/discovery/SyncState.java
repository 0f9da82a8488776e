// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.discovery;

/**
 * State of the last sync session with a peer.
 */
public enum SyncState {
	STARTED, SYNCHRONIZING, COMPLETED, FAILED
}
