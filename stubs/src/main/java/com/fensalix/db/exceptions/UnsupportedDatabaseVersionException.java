// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised for a file written in a format this library does not know.
 */
public class UnsupportedDatabaseVersionException extends BaseException {

	public UnsupportedDatabaseVersionException(String message) {
		super(message);
	}
}
