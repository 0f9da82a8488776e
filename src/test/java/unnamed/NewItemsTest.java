package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.CommandRegistry;

import org.junit.jupiter.api.Test;

class NewItemsTest extends ProgramTest {

	/** Jobs 14, 15: each new-item command creates an item of its type in the current folder (contexts and templates in theirs) and edits it. */
	@Test
	void eachNewItemCommandCreatesItsKind() throws Exception {
		// slots and types are parallel: index i holds a command and the type it creates.
		CommandModel[] slots = { CommandRegistry.newFolder, CommandRegistry.newBookmark, CommandRegistry.newNote,
				CommandRegistry.newPassword, CommandRegistry.newCard, CommandRegistry.newCreditCard, CommandRegistry.newTask,
				CommandRegistry.newTaskList, CommandRegistry.newContact, CommandRegistry.newContactList, CommandRegistry.newJournalEntry,
				CommandRegistry.newJournal, CommandRegistry.newTaskContext, CommandRegistry.newCardTemplate };
		String[] types = { ItemType.FOLDER, ItemType.BOOKMARK, ItemType.NOTE, ItemType.PASSWORD, ItemType.CARD, ItemType.CREDIT_CARD,
				ItemType.TASK, ItemType.TASK_LIST, ItemType.CONTACT, ItemType.CONTACT_LIST, ItemType.JOURNAL_ENTRY, ItemType.JOURNAL,
				ItemType.TASK_CONTEXT, ItemType.CARD_TEMPLATE };
		for (int i = 0; i < slots.length; i++) {
			// Each command opens its new item for editing, so the root is reopened before the next
			// one.
			controller.getNavigator().openFolder(Folder.ROOT);
			run(slots[i]);
			Object item = controller.getTransaction().getCurrent().getItem();
			// Indexes 12 and 13 (task context, card template) land in their own containers instead
			// of the folder.
			String parent = i == 12 ? ItemType.TASK_CONTEXTS : i == 13 ? ItemType.CARD_TEMPLATES : ItemType.FOLDER;
			assertEquals(types[i] + " in " + parent, read(tx -> tx.getPrimaryType(item) + " in " + tx.getPrimaryType(tx.getParentItem(item))));
			assertTrue(controller.getNavigator().getCurrent().isEditing());
			assertSame(item, controller.getNavigator().getCurrent().getItem());
		}
	}

	/** A task list, contact list or journal takes only its own kind; no new items (nor the New dropdown) in the trash. */
	@Test
	void containersTakeOnlyTheirKind() throws Exception {
		Object list = newItem(ItemType.TASK_LIST, "list");
		controller.getNavigator().openFolder(list);
		CommandRegistry.newNote.refresh();
		assertFalse(CommandRegistry.newNote.isEnabled(), "new note in a task list");
		// The New dropdown stays enabled although a new note is refused here.
		CommandRegistry.newItem.refresh(); // the New dropdown (running it needs the workbench's menus)
		assertTrue(CommandRegistry.newItem.isEnabled());
		run(CommandRegistry.newTask);
		// Only the task was added to the list.
		assertEquals("[" + ItemType.TASK + "]", read(tx -> tx.getItemsAsList(list).stream().map(tx::getPrimaryType).toList().toString()));
		controller.getNavigator().showTrash();
		// In the trash, both the folder command and the dropdown are disabled.
		for (CommandModel command : new CommandModel[] { CommandRegistry.newFolder, CommandRegistry.newItem }) {
			command.refresh();
			assertFalse(command.isEnabled());
		}
	}
}
