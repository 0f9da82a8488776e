package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.CommandRegistry;

import org.junit.jupiter.api.Test;

class EditDeleteTest extends ProgramTest {

	private static NavigationModel navigator() {
		return controller.getNavigator();
	}

	/** Job 16: Edit, a pending value, Save writes it; Edit, a pending value, Cancel drops it. */
	@Test
	void saveWritesThePendingValueCancelDropsIt() throws Exception {
		Object note = newItem(ItemType.NOTE, "old");
		select(Folder.ROOT, note);
		run(CommandRegistry.edit);
		controller.getTransaction().getCurrent().setValue(ItemType.TITLE, "saved");
		run(CommandRegistry.save);
		// Save ends edit mode.
		assertFalse(navigator().getCurrent().isEditing());
		run(CommandRegistry.edit);
		controller.getTransaction().getCurrent().setValue(ItemType.TITLE, "cancelled");
		run(CommandRegistry.cancelEdit);
		assertFalse(navigator().getCurrent().isEditing());
		// Cancel drops the pending edit as well as leaving edit mode.
		assertNull(controller.getTransaction().getCurrent());
		assertEquals("saved", read(tx -> tx.getPropertyAsString(note, ItemType.TITLE)));
	}

	/** Job 16: a folder is renamed through the prompt; the root folder cannot be renamed. */
	@Test
	void renameFolder() throws Exception {
		select(Folder.ROOT);
		CommandRegistry.editFolderTree.refresh();
		// The root folder cannot be renamed, so the command is disabled there.
		assertFalse(CommandRegistry.editFolderTree.isEnabled());
		Object folder = newItem(ItemType.FOLDER, "folder");
		select(folder);
		answers.add("renamed");
		run(CommandRegistry.editFolderTree);
		assertEquals("renamed", read(tx -> tx.getPropertyAsString(folder, ItemType.TITLE)));
	}

	/** Job 16: the default action opens a selected container and keeps another item selected. */
	@Test
	void openItemEntersAContainer() throws Exception {
		Object folder = newItem(ItemType.FOLDER, "inner");
		Object note = newItem(ItemType.NOTE, "note");
		select(Folder.ROOT, note);
		run(new DefaultItemListHandler());
		// On a non-container item the default action keeps it as the current item.
		assertSame(note, navigator().getCurrent().getItem());
		navigator().select(new Object[] { folder }, null);
		run(new DefaultItemListHandler());
		// On a folder the default action enters it.
		assertSame(folder, navigator().getCurrent().getFolder().getItem());
	}

	/** Job 17: items and a folder go to the trash; the trash view lists them, takes no delete; Empty Trash after OK removes them. */
	@Test
	void deleteViewAndEmptyTrash() throws Exception {
		Object note = newItem(ItemType.NOTE, "deleted note");
		Object folder = newItem(ItemType.FOLDER, "deleted folder");
		select(Folder.ROOT, note);
		run(CommandRegistry.delete);
		select(folder);
		run(CommandRegistry.deleteFolderTree);
		// Deleting a folder opens its parent, the root folder.
		assertEquals(read(ContextLookup::getRootFolder), navigator().getCurrent().getFolder().getItem(), "the parent is opened");
		assertFalse(rootTitles().contains("deleted note") || rootTitles().contains("deleted folder"));
		run(CommandRegistry.viewTrash);
		Object[] trash = read(tx -> navigator().getCurrent().getItems(tx));
		// The trash lists items in the order they were deleted.
		assertArrayEquals(new Object[] { note, folder }, trash);
		navigator().select(trash, null);
		CommandRegistry.delete.refresh();
		// Items already in the trash cannot be deleted with Delete.
		assertFalse(CommandRegistry.delete.isEnabled());
		run(CommandRegistry.emptyTrash); // not confirmed
		assertEquals(2, read(tx -> navigator().getCurrent().getItems(tx)).length);
		answers.add("OK");
		run(CommandRegistry.emptyTrash);
		// After OK the trash is empty.
		assertEquals(0, read(tx -> navigator().getCurrent().getItems(tx)).length);
		assertTrue(takeShown().contains("The items in the trash will be deleted for good. Continue?"));
	}

	/** Job 17: nothing is created in a folder in the trash; Empty Trash while it is shown leaves it for the trash, and Go Back selects no removed item. */
	@Test
	void emptyTrashWhileAFolderInItIsShown() throws Exception {
		Object folder = newItem(ItemType.FOLDER, "Old");
		write(tx -> tx.addItem(folder, ItemType.NOTE));
		select(Folder.ROOT, folder);
		run(CommandRegistry.delete);
		run(CommandRegistry.viewTrash);
		// Selects the folder in the trash, then enters it.
		select(Folder.TRASH, folder);
		select(folder);
		CommandRegistry.newNote.refresh();
		// Nothing can be created inside a folder that is in the trash.
		assertFalse(CommandRegistry.newNote.isEnabled(), "New Note");
		takeShown();
		answers.add("OK");
		run(CommandRegistry.emptyTrash);
		// When the shown folder is removed, the view falls back to the trash.
		assertSame(Folder.TRASH, navigator().getCurrent().getFolder());
		// No error about a missing folder is shown.
		assertFalse(takeShown().contains("no longer exists"));
		run(CommandRegistry.goBack);
		assertSame(Folder.TRASH, navigator().getCurrent().getFolder());
		// Going back does not select the removed folder again.
		assertNull(navigator().getCurrent().getSelection(), "the removed folder is not selected again");
	}
}
