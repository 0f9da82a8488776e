// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

/**
 * Handle of an item, the same object for the whole log-in session. Its content lives in a Node of
 * each transaction's State.
 */
final class Item {

	final Database db;
	final Object session;

	Item(Database db, Object session) {
		this.db = db;
		this.session = session;
	}
}
