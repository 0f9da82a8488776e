package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.CommandRegistry;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class DatabaseFileTest extends ProgramTest {

	/** Job 2: with no database file the password is asked twice (a mismatch asks again) and the database created. */
	@Test
	void firstRunCreatesTheDatabase() {
		// The first two entries differ, so the password is asked again and the last two match.
		answers.addAll(List.of("one", "two", PASSWORD, PASSWORD));
		// After log-out the program opens the database again. With the file gone it has to create
		// a new one.
		AppController.getDatabase().logOut(700);
		assertTrue(new File(dir, "database.jrb").delete());
		assertTrue(waitFor(controller::isOpen, 20000));
		String dialogs = takeShown();
		assertTrue(dialogs.contains("Enter a password for the new database:") && dialogs.contains("The passwords do not match."), dialogs);
		assertTrue(new File(dir, "database.jrb").isFile());
		assertNotNull(read(ContextLookup::getRootFolder));
		assertNotNull(read(ContextLookup::getTrashFolder));
		// A new database has root, trash and templates folders.
		assertNotNull(read(ContextLookup::getTemplatesFolder));
	}

	/** Job 11: after confirmation the database is deleted and a new (empty) one created with a new password. */
	@Test
	void deleteDatabaseStartsANewOne() throws Exception {
		newItem("jla:Note", "doomed");
		// Confirmation first, then the new password twice.
		answers.addAll(List.of("OK", PASSWORD, PASSWORD));
		run(CommandRegistry.deleteDatabase);
		// A new database has none of the old items.
		assertTrue(waitFor(() -> controller.isOpen() && !rootTitles().contains("doomed"), 20000));
		String dialogs = takeShown();
		assertTrue(dialogs.contains("Delete the database and all its items for good?"), dialogs);
		assertTrue(dialogs.contains("Enter a password for the new database:"), dialogs);
	}
}
