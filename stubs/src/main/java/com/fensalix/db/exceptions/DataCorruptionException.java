// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised when the database file cannot be decrypted or parsed with the right password.
 */
public class DataCorruptionException extends DataException {

	public DataCorruptionException(String message) {
		super(message);
	}
}
