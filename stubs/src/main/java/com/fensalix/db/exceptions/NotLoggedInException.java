// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

import com.fensalix.db.LockingReason;

/**
 * Raised when the database is used while nobody is logged in.
 */
public class NotLoggedInException extends BaseException {

	/** The reason given by the call that needed the database. */
	public final LockingReason lockingRequestReason;

	public NotLoggedInException(LockingReason lockingRequestReason) {
		super("Not logged in");
		this.lockingRequestReason = lockingRequestReason;
	}
}
