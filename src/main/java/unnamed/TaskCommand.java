/*
 * Base of commands that change tasks, taken either from the selection or from every item of the
 * current location. Only items whose primary type is a task and that appliesTo accepts are used;
 * by default these are completed tasks. refreshState enables the command when a writable folder
 * holds at least one such task, and execute calls apply on each of them inside one item change
 * operation.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Changes tasks: the selected ones, or all tasks of the current task list.
 */
public abstract class TaskCommand extends ActionHandler {

	private final boolean selected;

	private final String label;

	/**
	 * @param selected true to work on the selected tasks, false on every task of the current task list
	 */
	protected TaskCommand(boolean selected, String label) {
		this.selected = selected;
		this.label = label;
	}

	/**
	 * By default the completed tasks.
	 */
	protected boolean appliesTo(Transaction t, Object task) {
		return isDone(t, task);
	}

	protected abstract void apply(ItemChangeOperation operation, Transaction t, Object task);

	private Object[] getTasks(Location location, Transaction t) {
		return selected ? location.getSelection() : location.getItems(t);
	}

	private boolean isTask(Transaction t, Object item) {
		return ItemType.TASK.equals(t.getPrimaryType(item)) && appliesTo(t, item);
	}

	@Override
	public void refreshState() {
		final Location location = database.isLoggedInLocally() ? controller.getNavigator().getCurrent() : null;
		// enabled stays false unless the transaction runs and finds a match; once any item
		// matches, |= keeps it true.
		final boolean[] enabled = new boolean[1];
		if (location != null && location.getFolder().isWritable()
				&& (selected ? location.getSelection() != null : ItemType.TASK_LIST.equals(location.getFolder().getId()))) {
			controller.runTransaction(new TransactionAction() {
				public void run(Transaction t) {
					Object[] tasks = getTasks(location, t);
					for (int i = 0; tasks != null && i < tasks.length; i++) {
						enabled[0] |= isTask(t, tasks[i]);
					}
				}
			});
		}
		setEnabled(enabled[0]);
	}

	@Override
	public void execute(ValueHolder value) {
		// The location is captured when the command runs, and its tasks are read again inside the
		// operation's transaction, so the items changed are the ones present at that moment.
		final Location location = controller.getNavigator().getCurrent();
		controller.startOperation(new ItemChangeOperation(label) {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				Object[] tasks = getTasks(location, t);
				for (int i = 0; i < tasks.length; i++) {
					if (isTask(t, tasks[i])) {
						apply(this, t, tasks[i]);
					}
				}
			}
		}, null);
	}

	static boolean isDone(Transaction t, Object task) {
		// Boolean.TRUE.equals counts a missing (null) done value as not done.
		return Boolean.TRUE.equals(t.getPropertyAsBoolean(task, ItemType.DONE));
	}
}
