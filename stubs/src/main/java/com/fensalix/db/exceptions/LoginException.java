// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.exceptions;

/**
 * Raised when a password does not match the database.
 */
public class LoginException extends BaseException {

	public LoginException(String message) {
		super(message);
	}
}
