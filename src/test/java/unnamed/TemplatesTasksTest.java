package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.CommandRegistry;
import com.fensalix.bfolders.base.ItemNames;

import java.util.List;

import org.junit.jupiter.api.Test;

class TemplatesTasksTest extends ProgramTest {

	/** Job 21: a card is saved as a template with its fields. */
	@Test
	void saveCardAsTemplate() throws Exception {
		Object card = newItem(ItemType.CARD, "Gym");
		write(tx -> tx.setPropertyAsString(card, "jla:d1", "Member no."));
		select(Folder.ROOT, card);
		run(CommandRegistry.saveAsCardTemplate);
		// The template is found by the card's title "Gym", so saving as a template must keep the
		// title.
		Object template = read(tx -> tx.getItemsAsList(ContextLookup.getTemplatesFolder(tx)).stream()
				.filter(i -> "Gym".equals(tx.getPropertyAsString(i, ItemType.TITLE))).findFirst().orElse(null));
		// One check covers both the new primary type and the copied custom field.
		assertEquals(ItemType.CARD_TEMPLATE + " Member no.", read(tx -> tx.getPrimaryType(template) + " " + tx.getPropertyAsString(template, "jla:d1")));
	}

	/** Job 21: Restore Standard Card Templates brings back a deleted one (from the trash) and one deleted for good, once each. */
	@Test
	void restoreStandardTemplates() throws Exception {
		Object folder = read(ContextLookup::getTemplatesFolder);
		// Sorted so that the check at the end does not depend on the order in the folder.
		List<String> standard = titles(folder).stream().sorted().toList();
		run(CommandRegistry.editCardTemplates);
		select(folder, (Object) read(tx -> tx.getItemAtIndex(folder, 0)));
		// This only moves the first template to the trash.
		run(CommandRegistry.delete);
		// The template that is now first is removed for good, so the restore must handle both
		// cases.
		write(tx -> tx.annihilateItem(tx.getItemAtIndex(folder, 0)));
		assertEquals(standard.size() - 2, titles(folder).size());
		run(CommandRegistry.restoreStandardCardTemplates);
		// Both lists are compared whole, so a template restored twice or left missing makes this
		// fail.
		assertEquals(standard, titles(folder).stream().sorted().toList());
	}

	/** Job 22: a scheduled task is in Today, where it can be unscheduled (then it leaves Today). */
	@Test
	void scheduleShowsTheTaskInToday() throws Exception {
		Object task = newItem(ItemType.TASK, "due today");
		select(Folder.ROOT, task);
		run(CommandRegistry.scheduleTask);
		run(CommandRegistry.agenda);
		assertTrue(List.of(read(tx -> controller.getNavigator().getCurrent().getItems(tx))).contains(task));
		// The selection is made again because the view is now Today rather than the root folder.
		controller.getNavigator().select(new Object[] { task }, null);
		run(CommandRegistry.unscheduleTask);
		assertFalse(List.of(read(tx -> controller.getNavigator().getCurrent().getItems(tx))).contains(task));
		// Unscheduling also clears the date on the item, not just the Today listing.
		assertEquals(0, (int) read(tx -> tx.getPropertyType(task, ItemType.WHEN)));
	}

	/** Job 22: a note becomes a task in its place; a folder becomes a task list whose notes become tasks. */
	@Test
	void convertToTaskAndTaskList() throws Exception {
		Object note = newItem(ItemType.NOTE, "to do");
		select(Folder.ROOT, note);
		run(CommandRegistry.convertToTask);
		Object task = controller.getNavigator().getCurrent().getSelection()[0];
		// The note is in the trash, so the conversion makes a new task rather than changing the
		// note.
		assertEquals(ItemType.TASK + " to do true", read(tx -> tx.getPrimaryType(task) + " " + tx.getPropertyAsString(task, ItemType.TITLE)
				+ " " + ItemNames.isInTrash(tx, note)));
		Object folder = newItem(ItemType.FOLDER, "chores");
		write(tx -> tx.setPropertyAsString(tx.addItem(folder, ItemType.NOTE), ItemType.TITLE, "dishes"));
		select(folder);
		run(CommandRegistry.convertToTaskList);
		// After the conversion the view shows the converted folder.
		Object list = controller.getNavigator().getCurrent().getFolder().getItem();
		assertEquals(ItemType.TASK_LIST + " " + ItemType.TASK, read(tx -> tx.getPrimaryType(list) + " " + tx.getPrimaryType(tx.getItemAtIndex(list, 0))));
		assertEquals(List.of("dishes"), titles(list));
	}

	/** Job 22: in a task list, Reset Completed clears the done flags and Delete Completed trashes the done tasks. */
	@Test
	void resetAndDeleteCompletedTasks() throws Exception {
		Object list = newItem(ItemType.TASK_LIST, "list");
		Object[] tasks = new Object[2];
		write(tx -> {
			for (int i = 0; i < 2; i++) {
				tasks[i] = tx.addItem(list, ItemType.TASK);
				tx.setPropertyAsString(tasks[i], ItemType.TITLE, "task " + i);
			}
			tx.setPropertyAsBoolean(tasks[0], ItemType.DONE, Boolean.TRUE);
		});
		select(list);
		run(CommandRegistry.resetCompletedTasks);
		// Only task 0 was done, and the reset clears its flag.
		assertEquals(Boolean.FALSE, read(tx -> TaskCommand.isDone(tx, tasks[0])));
		write(tx -> tx.setPropertyAsBoolean(tasks[1], ItemType.DONE, Boolean.TRUE));
		// Only task 1 is done now, so task 0 stays.
		run(CommandRegistry.deleteCompletedTasks);
		assertEquals(List.of("task 0"), titles(list));
	}

	/** Job 22: Sort switches a list between its manual order and the sorted order. */
	@Test
	void sortTogglesTheListOrder() throws Exception {
		Object list = newItem(ItemType.TASK_LIST, "sorted");
		select(list);
		run(CommandRegistry.sort);
		assertEquals(ItemSorter.getSortedOrder(ItemType.TASK_LIST), (int) read(tx -> ItemSorter.getSortOrder(list, tx)));
		// A second sort turns the order back.
		run(CommandRegistry.sort);
		assertEquals(ItemSorter.DEFAULT_SORT, (int) read(tx -> ItemSorter.getSortOrder(list, tx)));
	}
}
