package unnamed;

import java.util.Calendar;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;

/**
 * The task type. A task has a scheduled day ("jla:when"), a due day ("jla:due"), a context
 * ("jla:context") and a completed flag ("jla:done"); its state on a day follows from these.
 */
public class TaskItemType extends ItemType {

	private static TaskItemType instance;

	private TaskItemType() {
	}

	/**
	 * Lazily created singleton with no synchronization.
	 */
	public static TaskItemType getInstance() {
		if (instance == null)
			instance = new TaskItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return TASK;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.TASK, false, new FormField[] {
				field(WHEN, "itemType.scheduled", FieldKind.DATE),
				field(DUE, "itemType.due", FieldKind.DATE),
				field(CONTEXT, "itemType.context", FieldKind.CONTEXT),
				field(DONE, "itemType.done", FieldKind.BOOLEAN) });
	}

	public boolean isComplete(Transaction transaction, Object task) {
		return Boolean.TRUE.equals(transaction.getPropertyAsBoolean(task, DONE));
	}

	/**
	 * The state of the task on the context's day: completed, overdue, due that day, started
	 * (scheduled that day or before), later, or without dates.
	 */
	public TaskState getStatusOn(Transaction transaction, Object task, DateContext context) {
		// Completion wins over any dates.
		if (isComplete(transaction, task))
			return TaskState.COMPLETE;
		Calendar today = today(context);
		Calendar due = transaction.getPropertyAsDate(task, DUE);
		Calendar when = transaction.getPropertyAsDate(task, WHEN);
		// Due checks come before the scheduled day, so a past-due task with a past scheduled day
		// is OVERDUE, not ACTIVE.
		if (due != null && compareDays(due, today) < 0)
			return TaskState.OVERDUE;
		if (due != null && compareDays(due, today) == 0)
			return TaskState.DUE;
		// Scheduled on or before the day gives ACTIVE; only later days leave FUTURE.
		if (when != null && compareDays(when, today) <= 0)
			return TaskState.ACTIVE;
		if (due != null || when != null)
			return TaskState.FUTURE;
		return TaskState.DORMANT;
	}

	/**
	 * The state without regard to the day: completed, dated or not. Items other than tasks have
	 * no dates.
	 */
	public TaskState getStatus(Transaction transaction, Object item) {
		// Any item that is not a task reads as DORMANT.
		if (!TASK.equals(transaction.getPrimaryType(item)))
			return TaskState.DORMANT;
		if (isComplete(transaction, item))
			return TaskState.COMPLETE;
		if (transaction.getPropertyAsDate(item, DUE) == null && transaction.getPropertyAsDate(item, WHEN) == null)
			return TaskState.DORMANT;
		// Any open task with a date is ACTIVE here, even when its days are still ahead.
		return TaskState.ACTIVE;
	}

	/**
	 * Whether the task belongs to the Today view: not completed, and due or scheduled on the
	 * context's day or before.
	 */
	public boolean isForToday(Transaction transaction, Object task, DateContext context) {
		TaskState state = getStatusOn(transaction, task, context);
		// True only for OVERDUE, DUE or ACTIVE, so completed tasks never qualify.
		return state == TaskState.OVERDUE || state == TaskState.DUE || state == TaskState.ACTIVE;
	}

	static Calendar today(DateContext context) {
		if (context != null && context.todayCalendar != null)
			return context.todayCalendar;
		// Without a context day, the current time in the default time zone and locale is used.
		return Calendar.getInstance();
	}

	/**
	 * Compares calendar days and ignores the time of day; only the sign is reliable.
	 */
	static int compareDays(Calendar a, Calendar b) {
		int years = a.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		// Within a year it is the day difference: day 40 against day 10 gives 30; across years the
		// year difference decides, so any earlier year is negative.
		return years != 0 ? years : a.get(Calendar.DAY_OF_YEAR) - b.get(Calendar.DAY_OF_YEAR);
	}
}
