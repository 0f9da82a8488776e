package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.CommandRegistry;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class MoveUndoTest extends ProgramTest {

	/** Job 19: OK in the Move dialog moves the selected items into the chosen folder and shows them there; a folder never into itself. */
	@Test
	void moveItemsIntoTheChosenFolder() throws Exception {
		Object note = newItem(ItemType.NOTE, "moved");
		Object folder = newItem(ItemType.FOLDER, "target");
		select(Folder.ROOT, note, folder);
		// refresh only computes the enabled state. The dialog is built directly and its OK
		// pressed, because its tree is never shown.
		CommandRegistry.moveItems.refresh(); // its dialog's tree needs the plug-in's icons: OK is pressed below
		assertTrue(CommandRegistry.moveItems.isEnabled());
		MoveItemsDialog dialog = new MoveItemsDialog(null, controller.getPlacementManager().getPlacement());
		// The target is set by reflection, as a choice in the dialog's tree would set it.
		Field target = MoveItemsDialog.class.getDeclaredField("target");
		target.setAccessible(true);
		target.set(dialog, folder);
		dialog.okPressed();
		pump();
		assertSame(folder, read(tx -> tx.getParentItem(note)));
		// The folder was selected too, but it is never moved into itself.
		assertNotSame(folder, read(tx -> tx.getParentItem(folder)));
		// Afterwards the view opens the target and selects only the item that moved.
		assertArrayEquals(new Object[] { note }, controller.getNavigator().getCurrent().getSelection());
		assertSame(folder, controller.getNavigator().getCurrent().getFolder().getItem());
	}

	/** Job 19: dragged items drop into a container but not into a dragged one or below it; beside rows only in a manually ordered list. */
	@Test
	void dropRules() {
		Object outer = newItem(ItemType.FOLDER, "outer");
		Object other = newItem(ItemType.FOLDER, "other");
		Object note = newItem(ItemType.NOTE, "note");
		// The child sits below the folder being dragged.
		write(tx -> tx.addItem(outer, ItemType.FOLDER));
		Object child = read(tx -> tx.getItemAtIndex(outer, 0));
		controller.getNavigator().openFolder(Folder.ROOT);
		controller.getDragState().setItems(new Object[] { outer });
		Location root = controller.getNavigator().getCurrent();
		// Only the other folder accepts the drop. The dragged folder, its child and the note
		// refuse it; the note is no container.
		assertEquals("true false false false", read(tx -> InsideDropRules.canDrop(other, root, tx) + " "
				+ InsideDropRules.canDrop(outer, root, tx) + " " + InsideDropRules.canDrop(child, root, tx) + " "
				+ InsideDropRules.canDrop(note, root, tx)));
		// Dropping beside the note's row is allowed; beside the dragged folder or its child it is
		// not.
		assertEquals("true false false", read(tx -> SiblingDropRules.canDrop(note, root, tx) + " "
				+ SiblingDropRules.canDrop(outer, root, tx) + " " + SiblingDropRules.canDrop(child, root, tx)));
		// A date sort forbids dropping beside rows. The default order is set again, because the
		// database is shared with later tests.
		write(tx -> ItemSorter.setSortOrder(ContextLookup.getRootFolder(tx), ItemSorter.SORT_BY_DATE, tx));
		assertEquals(Boolean.FALSE, read(tx -> SiblingDropRules.canDrop(note, root, tx)));
		write(tx -> ItemSorter.setSortOrder(ContextLookup.getRootFolder(tx), ItemSorter.DEFAULT_SORT, tx));
		controller.getNavigator().showTrash();
		// The trash accepts no drop.
		assertEquals(Boolean.FALSE, read(tx -> InsideDropRules.canDrop(other, controller.getNavigator().getCurrent(), tx)));
	}

	/** Job 20: Undo brings a deleted item back and removes a new one; Redo does it again. */
	@Test
	void undoRedoDeleteAndNewItem() throws Exception {
		Object note = newItem(ItemType.NOTE, "undone");
		select(Folder.ROOT, note);
		run(CommandRegistry.delete);
		assertFalse(rootTitles().contains("undone"));
		run(CommandRegistry.undo);
		assertTrue(rootTitles().contains("undone"));
		run(CommandRegistry.redo);
		assertFalse(rootTitles().contains("undone"));
		int count = rootTitles().size();
		run(CommandRegistry.newNote);
		// Cancelling the edit keeps the new item, so the count stays one higher.
		run(CommandRegistry.cancelEdit);
		assertEquals(count + 1, rootTitles().size());
		run(CommandRegistry.undo);
		assertEquals(count, rootTitles().size());
		run(CommandRegistry.redo);
		assertEquals(count + 1, rootTitles().size());
	}
}
