package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.ComparatorRegistry;
import com.fensalix.db.IProgressMonitor;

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
		assertTrue(dialogs.contains("Incorrect password.\n9 attempts left."), dialogs);
		assertEquals(0, controller.getStatusCode());
	}

	/** From the sixth failure on, a wrong password waits (password-guessing protection) instead of reporting. */
	@Test
	void repeatedFailuresWait() {
		answers.add(PASSWORD); // the prompt after the logout
		AppController.getDatabase().logOut(700);
		controller.setMode(5);
		StringBuilder task = new StringBuilder();
		LoginOperation login = new LoginOperation("wrong");
		login.run(new IProgressMonitor() {
			public void beginTask(String name, int total) {
				task.append(name).append(' ').append(total);
			}

			public void worked(int work) {
				Thread.currentThread().interrupt(); // the remaining ticks pass at once
			}

			public void done() {
			}
		});
		assertFalse(login.loggedIn);
		assertEquals(6, controller.getStatusCode());
		assertEquals("Too many wrong passwords: waiting before the next attempt 30", task.toString());
		assertTrue(waitFor(controller::isOpen, 10000));
	}

	/** Job 4: lock saves the pending edit, logs out and asks the password again. */
	@Test
	void lockSavesTheEditAndAsksThePasswordAgain() throws Exception {
		Object note = newItem("jla:Note", "draft");
		controller.getTransaction().beginEdit(note);
		controller.getTransaction().getCurrent().setValue("jla:title", "saved at lock");
		answers.add(PASSWORD);
		takeShown();
		run(ComparatorRegistry.lock);
		assertTrue(waitFor(() -> shown.toString().contains("Enter the password of the database:") && controller.isOpen(), 10000));
		assertTrue(rootTitles().contains("saved at lock"));
	}
}
