// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised when an item handle is used after the item was removed or the session closed.
 */
public class InvalidItemStateException extends DataException {

	public InvalidItemStateException(String message) {
		super(message);
	}
}
