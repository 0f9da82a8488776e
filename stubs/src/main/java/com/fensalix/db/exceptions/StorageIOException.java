// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised when the database file cannot be read or written.
 */
public class StorageIOException extends BaseException {

	public StorageIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
