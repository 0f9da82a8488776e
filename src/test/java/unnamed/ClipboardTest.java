/*
 * Each test selects items, runs a command from CommandRegistry, then reads the database in a
 * transaction to see where items ended up. The tests cover copy and cut of single items and of
 * whole folders, the system clipboard round trip for items with contents, and Select All.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.CommandRegistry;
import com.fensalix.bfolders.eclipse.utils.ClipboardUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

class ClipboardTest extends ProgramTest {

	/** Job 18: Copy then Paste duplicates the item; Cut then Paste moves it, once. */
	@Test
	void copyDuplicatesCutMoves() throws Exception {
		Object note = newItem(ItemType.NOTE, "item");
		Object target = newItem(ItemType.FOLDER, "target");
		select(Folder.ROOT, note);
		run(CommandRegistry.copy);
		select(target);
		run(CommandRegistry.paste);
		assertEquals(List.of("item"), titles(target));
		assertTrue(rootTitles().contains("item"));
		select(Folder.ROOT, note);
		run(CommandRegistry.cut);
		select(target);
		run(CommandRegistry.paste);
		// After the cut, the target holds the first copy plus the moved original, so two titles;
		// the note's parent confirms it moved rather than being duplicated.
		assertEquals(List.of("item", "item"), titles(target));
		assertSame(target, read(tx -> tx.getParentItem(note)));
		// refresh is called before isEnabled so the check reflects the state after the paste.
		CommandRegistry.paste.refresh();
		assertFalse(CommandRegistry.paste.isEnabled(), "cut items are pasted once");
	}

	/** Job 18: a copied folder is pasted with its contents, but not into itself; a cut folder moves. */
	@Test
	void foldersArePastedWithContentsNotIntoThemselves() throws Exception {
		Object folder = newItem(ItemType.FOLDER, "folder");
		write(tx -> tx.setPropertyAsString(tx.addItem(folder, ItemType.NOTE), ItemType.TITLE, "child"));
		Object other = newItem(ItemType.FOLDER, "other");
		select(folder);
		run(CommandRegistry.copyFolderTree);
		// The folder itself is still selected, so pasting into it leaves only the original child:
		// a folder is not copied into itself.
		run(CommandRegistry.paste);
		assertEquals(List.of("child"), titles(folder));
		select(other);
		run(CommandRegistry.paste);
		// The copy pasted into the other folder is its first child and brings the child note with
		// it.
		assertEquals(List.of("child"), titles(read(tx -> tx.getItemAtIndex(other, 0))));
		select(folder);
		run(CommandRegistry.cutFolderTree);
		select(other);
		run(CommandRegistry.paste);
		assertSame(other, read(tx -> tx.getParentItem(folder)));
	}

	/** Job 18: Copy to Clipboard puts the text and the items' XML there; Paste from Clipboard creates them again with their contents. */
	@Test
	void copyToClipboardPastesBack() throws Exception {
		Object login = newItem(ItemType.PASSWORD, "unused");
		write(tx -> {
			tx.setPropertyAsString(login, PasswordItemType.TITLE_PROPERTY, "Mail");
			tx.setPropertyAsString(login, ItemType.USER, "alice");
		});
		Object folder = newItem(ItemType.FOLDER, "box");
		write(tx -> tx.setPropertyAsString(tx.addItem(folder, ItemType.NOTE), ItemType.TITLE, "inside"));
		Object target = newItem(ItemType.FOLDER, "target");
		select(Folder.ROOT, login, folder);
		run(CommandRegistry.copyToClipboard);
		assertTrue(ClipboardUtils.getText(display).contains("alice"), ClipboardUtils.getText(display));
		select(target);
		run(CommandRegistry.pasteFromClipboard);
		pump();
		List<Object> pasted = read(tx -> tx.getItemsAsList(target));
		assertEquals(2, pasted.size());
		// Expected order: the login first, with its user and title, then the folder, whose title
		// list shows its one child, so contents came along.
		assertEquals("alice Mail [inside]", read(tx -> tx.getPropertyAsString(pasted.get(0), ItemType.USER) + " "
				+ tx.getPropertyAsString(pasted.get(0), PasswordItemType.TITLE_PROPERTY)) + " " + titles(pasted.get(1)));
	}

	/** Job 18: Select All selects every item of the list. */
	@Test
	void selectAll() throws Exception {
		newItem(ItemType.NOTE, "one");
		select(Folder.ROOT);
		run(CommandRegistry.selectAll);
		// The selection must equal the current view's items in the same order, read in a
		// transaction.
		assertArrayEquals(read(tx -> controller.getNavigator().getCurrent().getItems(tx)), controller.getNavigator().getCurrent().getSelection());
	}
}
