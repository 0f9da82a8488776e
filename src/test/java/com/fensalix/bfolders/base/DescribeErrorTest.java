/*
 * Pins the exact user-facing text that BaseController.describeError gives for each exception kind,
 * both on its own and wrapped in a PeerDatabaseException from the other computer in a sync; any
 * change of wording breaks these assertions.
 */
package com.fensalix.bfolders.base;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.db.LockingReason;
import com.fensalix.db.exceptions.*;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;

import org.junit.jupiter.api.Test;

class DescribeErrorTest {

	/** The messages the user sees for the failures of login, commands and files. */
	@Test
	void describesDatabaseErrors() {
		assertEquals("Incorrect password.\n3 attempts left.", BaseController.describeError(new LoginException("3 attempts left.")));
		assertEquals("The command cannot run now: a sync is running",
				BaseController.describeError(new DatabaseLockedException(LockingReason.SYNC_WITH_SERVER)));
		// The locking reason decides the message: a NotLoggedInException raised while rendering
		// gives an empty string, while the same exception from a user command says the database is
		// locked.
		assertEquals("", BaseController.describeError(new NotLoggedInException(LockingReason.UI_RENDERING)));
		assertEquals("The database is locked.", BaseController.describeError(new NotLoggedInException(LockingReason.USER_COMMAND)));
		assertEquals("Cannot read or write the database file: disk full",
				BaseController.describeError(new StorageIOException("disk full", null)));
		assertEquals("The database is damaged. Use Check and Repair, or restore a backup.",
				BaseController.describeError(new DataCorruptionException("bad")));
		// An exception of no recognised kind gives null rather than any text.
		assertNull(BaseController.describeError(new IllegalStateException("bug")));
	}

	/** The messages of sync failures: network, and what the peer reported. */
	@Test
	void describesSyncErrors() {
		assertEquals("Cannot reach the other computer.", BaseController.describeError(new SocketTimeoutException()));
		assertEquals("The connection was closed.", BaseController.describeError(new EOFException()));
		// A plain IOException shows its own message, while the timeout and end-of-stream
		// subclasses above get fixed text.
		assertEquals("refused", BaseController.describeError(new IOException("refused")));
		assertEquals("The database on the other computer has a different password.",
				BaseController.describeError(new PeerDatabaseException(new LoginException(null))));
		// The locking reason becomes the trailing phrase: a sync reason reads as a running sync, a
		// user command as another running command.
		assertEquals("The other computer cannot sync now: another command is running",
				BaseController.describeError(new PeerDatabaseException(new DatabaseLockedException(LockingReason.USER_COMMAND))));
		// A wrapped exception with no special peer wording keeps its own message behind the
		// reported prefix.
		assertEquals("The other computer reported: The database is locked.",
				BaseController.describeError(new PeerDatabaseException(new NotLoggedInException(LockingReason.SYNC_WITH_SERVER))));
		assertEquals("The other computer reported: busy", BaseController.describeError(new PeerDatabaseException("busy")));
		assertEquals("Cannot sync: same id twice", BaseController.describeError(new SyncLogicException("same id twice")));
		assertEquals("The other computer runs a different version of the program.",
				BaseController.describeError(new InteropException("4 != 3")));
	}
}
