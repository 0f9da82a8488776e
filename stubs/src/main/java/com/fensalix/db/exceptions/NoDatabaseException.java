// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised when there is no database file to open.
 */
public class NoDatabaseException extends BaseException {

	public NoDatabaseException(String message) {
		super(message);
	}
}
