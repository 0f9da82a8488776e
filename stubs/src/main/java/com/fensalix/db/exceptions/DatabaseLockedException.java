// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

import com.fensalix.db.LockingReason;

/**
 * Raised when the write lock stays held by another thread beyond the timeout.
 */
public class DatabaseLockedException extends BaseException {

	/** Why the holder of the lock took it. */
	public final LockingReason reason;

	public DatabaseLockedException(LockingReason reason) {
		super("Database is locked: " + reason);
		this.reason = reason;
	}
}
