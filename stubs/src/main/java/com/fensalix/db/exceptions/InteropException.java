// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised when a sync peer speaks another interop version.
 */
public class InteropException extends BaseException {

	public InteropException(String message) {
		super(message);
	}
}
