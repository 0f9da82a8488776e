/*
 * Describes the task list item type as one lazily created shared instance with an empty form, and
 * decides whether a list counts as complete from its child tasks.
 */
package unnamed;

import java.util.Iterator;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;

/**
 * The task list type: a container of tasks, complete once it has tasks and all are completed.
 */
public class TaskListItemType extends ItemType {

	private static TaskListItemType instance;

	private TaskListItemType() {
	}

	public static TaskListItemType getInstance() {
		if (instance == null)
			instance = new TaskListItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return TASK_LIST;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.TASK_LIST, false, new FormField[0]);
	}

	/**
	 * Children that are not tasks are skipped, and the first open task returns false at once. A
	 * list with no task children returns false, so children [note, done task] give true and [note]
	 * alone gives false.
	 */
	public static boolean isComplete(Transaction transaction, Object list, DateContext context) {
		boolean hasTasks = false;
		for (Iterator it = transaction.getItemsAsList(list).iterator(); it.hasNext();) {
			Object child = it.next();
			if (TASK.equals(transaction.getPrimaryType(child))) {
				if (!TaskItemType.getInstance().isComplete(transaction, child))
					return false;
				hasTasks = true;
			}
		}
		return hasTasks;
	}
}
