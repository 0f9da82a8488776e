// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import java.util.EventObject;

/**
 * Event of a completed transaction or a recovery; the source is the database.
 */
public class DatabaseEvent extends EventObject {

	public DatabaseEvent(Object source) {
		super(source);
	}
}
