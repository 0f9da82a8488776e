package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.eclipse.utils.ClipboardUtils;
import com.fensalix.db.LockingReason;

import java.lang.reflect.Field;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.junit.jupiter.api.Test;

class AutosaveClipboardTest extends ProgramTest {

	private static void setPreference(String key, int value) throws Exception {
		// The preferences node is private. This reads it by field name, so that name must match.
		Field node = AppPreferences.class.getDeclaredField("node");
		node.setAccessible(true);
		((IEclipsePreferences) node.get(AppPreferences.getInstance())).putInt(key, value);
	}

	/** Job 6: a pending edit is saved once the autosave delay passes without activity. */
	@Test
	void autosaveSavesThePendingEdit() throws Exception {
		// The delay is in the unit the preference uses. 1 keeps the wait short.
		setPreference("autoSaveDelay", 1);
		Object note = newItem("jla:Note", "draft");
		controller.getTransaction().beginEdit(note);
		controller.getTransaction().getCurrent().setValue("jla:title", "autosaved");
		controller.refresh(); // activity: the countdown restarts with the new delay
		assertTrue(waitFor(() -> rootTitles().contains("autosaved"), 10000));
		// After saving, no edit is pending.
		assertNull(controller.getTransaction().getCurrent());
	}

	/** While another thread holds the write lock, autosave retries until it can save. */
	@Test
	void autosaveRetriesWhileTheDatabaseIsLocked() throws Exception {
		Object note = newItem("jla:Note", "draft");
		controller.getTransaction().beginEdit(note);
		controller.getTransaction().getCurrent().setValue("jla:title", "saved after the lock");
		Thread writer = new Thread(() -> {
			// Holds the write lock for about 1.5 s, so the first autosave attempts find it taken.
			AppController.getDatabase().beginTransaction(LockingReason.USER_COMMAND, 700);
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
			} finally {
				AppController.getDatabase().endTransaction();
			}
		});
		// Clears the dialog log so the final check sees only dialogs shown during the retry.
		takeShown();
		writer.start();
		// Gives the writer time to take the lock before autosave starts.
		Thread.sleep(100);
		controller.autoSave();
		assertTrue(waitFor(() -> rootTitles().contains("saved after the lock"), 10000));
		// Retrying shows no dialog.
		assertEquals("", takeShown());
	}

	/** Job 6: copied text is cleared after the delay, unless something else was copied meanwhile. */
	@Test
	void copiedTextIsClearedAfterTheDelay() throws Exception {
		setPreference("clipboardClearDelay", 1);
		controller.copyToClipboard("p4ssw0rd");
		ClipboardUtils.setText(display, "copied elsewhere");
		// Waits 2.5 s, past the 1 s clear delay.
		waitFor(() -> false, 2500);
		// Text copied by something else after the copy is not cleared.
		assertEquals("copied elsewhere", ClipboardUtils.getText(display));
		controller.copyToClipboard("p4ssw0rd");
		assertEquals("p4ssw0rd", ClipboardUtils.getText(display));
		// A cleared clipboard holds a single space.
		assertTrue(waitFor(() -> " ".equals(ClipboardUtils.getText(display)), 5000));
	}
}
