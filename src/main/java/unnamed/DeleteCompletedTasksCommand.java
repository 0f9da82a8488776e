package unnamed;

import com.fensalix.db.Transaction;

/**
 * Moves the completed tasks of the current task list to the trash (command deleteCompletedTasks).
 */
public class DeleteCompletedTasksCommand extends TaskCommand {

	public DeleteCompletedTasksCommand() {
		super(false, "Delete Completed Tasks");
	}

	@Override
	protected void apply(ItemChangeOperation operation, Transaction t, Object task) {
		// Each task handed in goes to the trash through the running operation.
		operation.trash(t, task);
	}
}
