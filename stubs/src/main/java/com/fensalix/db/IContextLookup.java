// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import java.util.List;

/**
 * The program's hooks into the database: the standard items of a new database and its own repairs.
 */
public interface IContextLookup {

	/**
	 * Called inside the first write transaction of a newly created database, before its first commit.
	 */
	void initializeDatabase(Transaction txn);

	/**
	 * Called by Database.repair inside its write transaction before the tree checks; adds one String to
	 * problems for each problem it fixed.
	 */
	default void repairDatabase(List problems, Transaction txn) {
	}
}
