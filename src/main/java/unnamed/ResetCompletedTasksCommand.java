package unnamed;

import com.fensalix.db.Transaction;

/**
 * Marks the completed tasks of the current task list as not completed (command resetCompletedTasks).
 */
public class ResetCompletedTasksCommand extends TaskCommand {

	public ResetCompletedTasksCommand() {
		super(false, "Reset Completed Tasks");
	}

	@Override
	protected void apply(ItemChangeOperation operation, Transaction t, Object task) {
		// Writes DONE as FALSE on each task that TaskCommand hands in.
		operation.setValue(t, task, ItemType.DONE, Boolean.FALSE);
	}
}
