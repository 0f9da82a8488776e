package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.CommandRegistry;
import com.fensalix.db.Database;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.exceptions.DatabaseNeedsToBeUpgraded;
import com.fensalix.db.exceptions.StorageIOException;

import org.junit.jupiter.api.Test;

class LoginTest extends ProgramTest {

	/** Job 3: after a logout the password is asked; a wrong one is refused and counted, the right one logs in. */
	@Test
	void wrongPasswordIsRefusedAndCountedRightOneLogsIn() {
		answers.add("wrong");
		answers.add(PASSWORD);
		AppController.getDatabase().logOut(700);
		assertTrue(waitFor(controller::isOpen, 10000));
		String dialogs = takeShown();
		// One failure leaves 9 attempts.
		assertTrue(dialogs.contains("Incorrect password.\n9 attempts left."), dialogs);
		// The successful login resets the failure count to 0.
		assertEquals(0, controller.getFailedLogins());
	}

	/** From the sixth failure on, a wrong password waits (password-guessing protection) instead of reporting. */
	@Test
	void repeatedFailuresWait() {
		// The direct LoginOperation below does not use this answer.
		answers.add(PASSWORD); // the prompt after the logout
		AppController.getDatabase().logOut(700);
		// Five earlier failures, so this wrong password is the sixth, the first one that waits.
		controller.setFailedLogins(5);
		StringBuilder task = new StringBuilder();
		LoginOperation login = new LoginOperation("wrong");
		login.run(new IProgressMonitor() {
			public void beginTask(String name, int total) {
				task.append(name).append(' ').append(total);
			}

			public void worked(int work) {
				// The interrupt makes the wait's remaining sleeps return at once, so the test does
				// not wait 30 ticks.
				Thread.currentThread().interrupt(); // the remaining ticks pass at once
			}

			public void done() {
			}
		});
		assertFalse(login.loggedIn);
		assertEquals(6, controller.getFailedLogins());
		// The wait is reported as a task of 30 ticks.
		assertEquals("Too many wrong passwords: waiting before the next attempt 30", task.toString());
		assertTrue(waitFor(controller::isOpen, 10000));
	}

	/** A database of an older format whose upgrade fails is not logged in; the failure is shown. */
	@Test
	void failedUpgradeIsNoLogin() {
		Database database = BaseController.database;
		// A stub whose login always needs an upgrade and whose upgrade always fails. The real
		// database is restored in finally, so later tests get it back.
		BaseController.database = new Database(null, null) {
			public void logIn(String password, boolean quiet) {
				throw new DatabaseNeedsToBeUpgraded("older format");
			}

			public void upgrade(String password, boolean quiet, IProgressMonitor monitor, String label, String commitLabel) {
				throw new StorageIOException("No space left on device", null);
			}
		};
		try {
			// Clears earlier dialogs so the assertion sees only this failure.
			takeShown();
			LoginOperation login = new LoginOperation(PASSWORD);
			login.run(null);
			pump();
			assertFalse(login.loggedIn);
			assertTrue(takeShown().contains("No space left on device"));
		} finally {
			BaseController.database = database;
		}
	}

	/** Job 4: lock saves the pending edit, logs out and asks the password again. */
	@Test
	void lockSavesTheEditAndAsksThePasswordAgain() throws Exception {
		Object note = newItem("jla:Note", "draft");
		// The edit is left pending, not committed; the lock has to save it.
		controller.getTransaction().beginEdit(note);
		controller.getTransaction().getCurrent().setValue("jla:title", "saved at lock");
		answers.add(PASSWORD);
		takeShown();
		run(CommandRegistry.lock);
		// Reads shown instead of calling takeShown, so nothing is cleared while polling.
		assertTrue(waitFor(() -> shown.toString().contains("Enter the password of the database:") && controller.isOpen(), 10000));
		assertTrue(rootTitles().contains("saved at lock"));
	}
}
