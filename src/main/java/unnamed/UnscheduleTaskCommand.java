package unnamed;

import com.fensalix.db.Transaction;

/**
 * Removes the scheduled day of the selected tasks (command unscheduleTask).
 */
public class UnscheduleTaskCommand extends TaskCommand {

	public UnscheduleTaskCommand() {
		super(true, "Unschedule Task");
	}

	@Override
	protected boolean appliesTo(Transaction t, Object task) {
		// Overrides the completed-only default: any task with a WHEN property type other than zero
		// qualifies, completed or not.
		return t.getPropertyType(task, ItemType.WHEN) != 0;
	}

	@Override
	protected void apply(ItemChangeOperation operation, Transaction t, Object task) {
		// Setting the value to null clears the scheduled day.
		operation.setValue(t, task, ItemType.WHEN, null);
	}
}
