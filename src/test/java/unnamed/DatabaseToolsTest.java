package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.CommandRegistry;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class DatabaseToolsTest extends ProgramTest {

	/** Job 7: the backup file is written (its folder made) and its path and size reported; a folder that cannot be made is reported. */
	@Test
	void backUpWritesTheFileAndReportsPathAndSize() {
		File backup = new File(dir, "backups/b.jrb");
		new BackupDatabaseOperation(backup).run(new NullProgressMonitor()); // as handleRequest runs it
		pump();
		assertTrue(backup.isFile());
		// The size is the file length after the write.
		String expected = "The database was backed up to " + backup.getAbsolutePath() + " (" + backup.length() + " bytes).";
		assertTrue(takeShown().contains(expected));
		// Its parent path runs through the backup file, so the folder cannot be created.
		controller.handleRequest(new BackupDatabaseOperation(new File(backup, "no/b.jrb")), null);
		pump();
		assertTrue(takeShown().contains("Cannot create the folder for the backup."));
	}

	/** Job 8: restoring (the runnable the restore command's file dialog runs) brings back the backed-up items. */
	@Test
	void restoreBringsBackTheBackedUpItems() {
		newItem("jla:Note", "before backup");
		File backup = new File(dir, "r.jrb");
		new BackupDatabaseOperation(backup).run(new NullProgressMonitor());
		newItem("jla:Note", "after backup");
		answers.add(PASSWORD);
		// The runnable is looked up by class name and asks for the backup's password.
		controller.instantiateAndRun(RestoreDatabaseRunnable.class.getName(), backup);
		assertTrue(waitFor(() -> controller.isOpen() && !rootTitles().contains("after backup"), 10000));
		assertTrue(rootTitles().contains("before backup"));
	}

	/** A file that is no backup is refused: the error is shown and the database stays as it was. */
	@Test
	void restoreOfANonBackupKeepsTheDatabase() throws Exception {
		newItem("jla:Note", "kept");
		File notBackup = new File(dir, "notes.txt");
		Files.writeString(notBackup.toPath(), "not a backup");
		answers.add(PASSWORD);
		controller.instantiateAndRun(RestoreDatabaseRunnable.class.getName(), notBackup);
		// Reads the log without clearing it while waiting. takeShown would empty it between polls.
		assertTrue(waitFor(() -> controller.isOpen() && shown.toString().contains("Not a database backup"), 10000));
		assertTrue(rootTitles().contains("kept"));
	}

	/** Job 9: optimize drops the items deleted since the last optimize for good and reports how many. */
	@Test
	void optimizeReportsTheDeletedItemsDropped() throws Exception {
		answers.add("OK");
		run(CommandRegistry.optimize); // whatever other tests deleted
		Object a = newItem("jla:Note", "a");
		Object b = newItem("jla:Note", "b");
		// Annihilated items count as deleted items for the next optimize.
		write(tx -> {
			tx.annihilateItem(a);
			tx.annihilateItem(b);
		});
		// Drops the dialogs shown so far, so only the second optimize's report is checked.
		takeShown();
		answers.add("OK");
		run(CommandRegistry.optimize);
		String dialogs = takeShown();
		assertTrue(dialogs.contains("The database was optimized: 2 deleted items were removed."), dialogs);
	}

	/** Job 10: check and repair merges duplicate root and contexts folders (DuplicateItemsFixer); then the database is OK. */
	@Test
	void repairMergesDuplicateRootsThenReportsOk() throws Exception {
		write(tx -> {
			// A second folder with the root's unique ID creates the duplicate that repair must
			// merge.
			Object duplicate = tx.addItem(tx.getRootItem(), "jla:Folder", ContextLookup.ROOT_UNIQUE_ID);
			tx.setPropertyAsString(tx.addItem(duplicate, "jla:Note"), "jla:title", "in the duplicate");
			tx.addItem(tx.getRootItem(), "jla:TaskContexts", ContextLookup.CONTEXTS_UNIQUE_ID);
		});
		answers.add("OK");
		run(CommandRegistry.repair);
		// The codes are listed in this order, one per line.
		assertTrue(waitFor(() -> shown.toString().contains("Problems found and repaired:\nDUPTR - fixed\nDUPTC - fixed"), 5000));
		long roots = read(tx -> tx.getItemsAsList(tx.getRootItem()).stream().map(tx::getUniqueID)
				.filter(id -> id.equals(ContextLookup.ROOT_UNIQUE_ID) || id.equals(ContextLookup.CONTEXTS_UNIQUE_ID)).count());
		// After repair exactly one item of each unique ID remains under the root item.
		assertEquals(2, roots);
		// The duplicate's contents are merged into the remaining root folder, not lost.
		assertTrue(rootTitles().contains("in the duplicate"));
		takeShown();
		answers.add("OK");
		run(CommandRegistry.repair);
		// A second check finds nothing left to repair.
		assertTrue(waitFor(() -> shown.toString().contains("The database is OK."), 5000));
	}
}
