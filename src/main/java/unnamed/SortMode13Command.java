package unnamed;

import com.fensalix.db.Transaction;

/**
 * Creates a task context in the task contexts folder (command newTaskContext).
 */
public class SortMode13Command extends NewItemCommand {

	public SortMode13Command() {
		super(ItemType.TASK_CONTEXT);
	}

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally());
	}

	@Override
	protected Object[] getPlace(Transaction t, Placement placement) {
		return new Object[] { ContextLookup.getContextsFolder(t), null };
	}
}
