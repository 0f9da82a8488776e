// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised on the sync client for an error the peer database reported; the cause is the peer's error.
 */
public class PeerDatabaseException extends BaseException {

	public PeerDatabaseException(String message) {
		super(message);
	}

	public PeerDatabaseException(BaseException cause) {
		super(cause.getMessage(), cause);
	}
}
