// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised when a sync session breaks its protocol or cannot merge.
 */
public class SyncLogicException extends BaseException {

	public SyncLogicException(String message) {
		super(message);
	}
}
