// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

/**
 * Receives database events, on whichever thread caused them. Every method does nothing unless
 * overridden.
 */
public interface IDatabaseListener {

	/** After a log-in; the flag is the one given to logIn or createNewDatabaseAndLogIn. */
	default void loggedIn(boolean quiet) {
	}

	/** After a log-out; the flag is false for a log-out asked with logOut. */
	default void loggedOut(boolean quiet) {
	}

	default void transactionCommitted() {
	}

	/** A write transaction ended with uncommitted changes, which were dropped. */
	default void transactionRolledBack() {
	}

	/** The write transaction ended and the lock is free. */
	default void writeLockUnlocked() {
	}

	/** Fired by commit for every property it wrote. */
	default void propertyChanged(PropertyChangedEvent event) {
	}

	/** True on the side that started the session, false on the side serving it. */
	default void syncSessionStarted(boolean local) {
	}

	default void syncSessionFinished() {
	}

	/** After every commit that wrote changes. */
	default void onTransactionCompleted(DatabaseEvent event) {
	}

	/** A commit could not write the file; its changes stay uncommitted. */
	default void onTransactionFailed(Exception ex) {
	}

	/** After a sync session merged items from a peer into this database. */
	default void onTransactionFlush() {
	}

	/** After repair committed its fixes. */
	default void onTransactionRecovery(DatabaseEvent event) {
	}
}
