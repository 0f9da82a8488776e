package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.ComparatorRegistry;

import org.junit.jupiter.api.Test;

class NewItemsTest extends ProgramTest {

	/** Jobs 14, 15: each new-item command creates an item of its type in the current folder (contexts and templates in theirs) and edits it. */
	@Test
	void eachNewItemCommandCreatesItsKind() throws Exception {
		CommandModel[] slots = { ComparatorRegistry.sortMode01, ComparatorRegistry.sortMode02, ComparatorRegistry.sortMode03,
				ComparatorRegistry.sortMode04, ComparatorRegistry.sortMode05, ComparatorRegistry.sortMode06, ComparatorRegistry.sortMode07,
				ComparatorRegistry.sortMode08, ComparatorRegistry.sortMode09, ComparatorRegistry.sortMode10, ComparatorRegistry.sortMode11,
				ComparatorRegistry.sortMode12, ComparatorRegistry.sortMode13, ComparatorRegistry.sortMode14 };
		String[] types = { ItemType.FOLDER, ItemType.BOOKMARK, ItemType.NOTE, ItemType.PASSWORD, ItemType.CARD, ItemType.CREDIT_CARD,
				ItemType.TASK, ItemType.TASK_LIST, ItemType.CONTACT, ItemType.CONTACT_LIST, ItemType.JOURNAL_ENTRY, ItemType.JOURNAL,
				ItemType.TASK_CONTEXT, ItemType.CARD_TEMPLATE };
		for (int i = 0; i < slots.length; i++) {
			controller.getNavigator().openFolder(Folder.ROOT);
			run(slots[i]);
			Object item = controller.getTransaction().getCurrent().getItem();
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
		ComparatorRegistry.sortMode03.refresh();
		assertFalse(ComparatorRegistry.sortMode03.isEnabled(), "new note in a task list");
		ComparatorRegistry.sortMode45.refresh(); // the New dropdown (running it needs the workbench's menus)
		assertTrue(ComparatorRegistry.sortMode45.isEnabled());
		run(ComparatorRegistry.sortMode07);
		assertEquals("[" + ItemType.TASK + "]", read(tx -> tx.getItemsAsList(list).stream().map(tx::getPrimaryType).toList().toString()));
		controller.getNavigator().showTrash();
		for (CommandModel command : new CommandModel[] { ComparatorRegistry.sortMode01, ComparatorRegistry.sortMode45 }) {
			command.refresh();
			assertFalse(command.isEnabled());
		}
	}
}
