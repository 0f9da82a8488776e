// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised when an item or a property cannot be read or written as asked.
 */
public class DataException extends BaseException {

	public DataException(String message) {
		super(message);
	}
}
