/*
 * Checks that running out of login attempts after a logout keeps the database closed and ends the
 * session.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.eclipse.swt.SWTException;
import org.junit.jupiter.api.Test;

class LoginLimitTest extends ProgramTest {

	/** Job 3: at the attempt limit the database stays closed and the program closes (the workbench, absent here). */
	@Test
	void theAttemptLimitEndsTheSession() {
		AppPreferences.getInstance().setLoginAttempts(3);
		// Four wrong answers for a limit of three, so one must stay unanswered.
		answers.addAll(List.of("a", "b", "c", "d"));
		AppController.getDatabase().logOut(700);
		// The condition never holds; the loop is left only by the exception raised when closing
		// reaches the absent workbench.
		SWTException closing = assertThrows(SWTException.class, () -> waitFor(() -> false, 20000));
		assertTrue(closing.getCause() instanceof IllegalStateException, "PlatformUI.getWorkbench().close()");
		String dialogs = takeShown();
		// Trace: "a" leaves 2, "b" leaves 1, "c" hits the limit without a message.
		assertTrue(dialogs.contains("2 attempts left.") && dialogs.contains("1 attempts left."), dialogs);
		assertFalse(dialogs.contains("0 attempts left."), dialogs);
		assertEquals(List.of("d"), List.copyOf(answers), "no prompt after the limit");
		assertFalse(controller.isOpen());
	}
}
