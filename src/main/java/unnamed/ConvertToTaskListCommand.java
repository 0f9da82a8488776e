package unnamed;

import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Converts the folder selected in the folder tree into a task list, its notes into tasks, and opens
 * it (command convertToTaskList).
 */
public class ConvertToTaskListCommand extends ConvertCommand {

	public ConvertToTaskListCommand() {
		super(ItemType.FOLDER, ItemType.TASK_LIST);
	}

	@Override
	protected Selection getSource() {
		return controller.getNavigator().getFolderSelection();
	}

	@Override
	protected void converted(ItemChangeOperation operation, Transaction t, Object list) {
		// Copied because converting a child replaces it in the list being walked.
		List children = new ArrayList(t.getItemsAsList(list));
		for (Iterator i = children.iterator(); i.hasNext();) {
			Object child = i.next();
			// Only direct child notes change; notes in nested folders keep their type.
			if (ItemType.NOTE.equals(t.getPrimaryType(child))) {
				convert(operation, t, child, ItemType.TASK);
			}
		}
	}

	@Override
	protected void done(List lists) {
		if (!lists.isEmpty()) {
			// Opens only the first converted list, however many were converted.
			controller.getNavigator().openFolder(lists.get(0));
		}
	}
}
