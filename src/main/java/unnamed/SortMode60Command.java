package unnamed;

import com.fensalix.db.Transaction;

import java.util.Calendar;

/**
 * Schedules the selected tasks for today (command scheduleTask).
 */
public class SortMode60Command extends TaskCommand {

	public SortMode60Command() {
		super(true, "Schedule Task");
	}

	@Override
	protected boolean appliesTo(Transaction t, Object task) {
		return true;
	}

	@Override
	protected void apply(ItemChangeOperation operation, Transaction t, Object task) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		operation.setValue(t, task, ItemType.WHEN, today);
	}
}
