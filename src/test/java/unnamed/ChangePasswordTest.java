/*
 * Drives the change-password command with queued answers, given as current password, new one and
 * repeat, then checks the messages shown. The last part logs out to prove the new password took
 * effect.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.CommandRegistry;

import java.util.List;

import org.junit.jupiter.api.Test;

class ChangePasswordTest extends ProgramTest {

	/** Job 5: the current password and the new one twice; a wrong current one or differing entries change nothing. */
	@Test
	void changePasswordNeedsTheCurrentOneAndTwoEqualEntries() throws Exception {
		answers.addAll(List.of("wrong", "new1", "new1"));
		run(CommandRegistry.changePassword);
		assertTrue(takeShown().contains("The password was not changed."));
		answers.addAll(List.of(PASSWORD, "new1", "other"));
		run(CommandRegistry.changePassword);
		assertTrue(takeShown().contains("the two entries differ"));
		answers.addAll(List.of(PASSWORD, "new1", "new1"));
		run(CommandRegistry.changePassword);
		assertTrue(takeShown().contains("The password has been changed."));
		// The answer is queued before logging out so the login prompt that follows receives the
		// new password; an incorrect-password message would mean the change did not hold.
		answers.add("new1");
		AppController.getDatabase().logOut(700);
		assertTrue(waitFor(controller::isOpen, 10000));
		assertFalse(takeShown().contains("Incorrect password"));
	}
}
