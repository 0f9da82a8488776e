/*
 * Schedules each selected task for today by setting its WHEN date to today's calendar from the
 * preferences' date context.
 */
package unnamed;

import com.fensalix.db.Transaction;

/**
 * Schedules the selected tasks for today (command scheduleTask).
 */
public class ScheduleTaskCommand extends TaskCommand {

	public ScheduleTaskCommand() {
		super(true, "Schedule Task");
	}

	@Override
	protected boolean appliesTo(Transaction t, Object task) {
		// Returns true for every task, so none is skipped, even one already scheduled.
		return true;
	}

	@Override
	protected void apply(ItemChangeOperation operation, Transaction t, Object task) {
		operation.setValue(t, task, ItemType.WHEN, AppPreferences.getInstance().getDateContext().todayCalendar);
	}
}
