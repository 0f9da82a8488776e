// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised by logIn for a file in an older format; upgrade rewrites it.
 */
public class DatabaseNeedsToBeUpgraded extends BaseException {

	public DatabaseNeedsToBeUpgraded(String message) {
		super(message);
	}
}
