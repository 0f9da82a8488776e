/*
 * Compares two items by sort rank, then current status, then due date, then natural order, storing
 * the answer in result; a null transaction yields 0. For tasks the sort rank is their status on
 * the DateContext date; task lists rank as COMPLETE or DORMANT; anything else ranks 0.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;

import java.util.Calendar;

import unnamed.TaskListItemType;
import unnamed.ItemSorter;
import unnamed.TaskState;
import unnamed.TaskItemType;

class TaskComparator extends AbstractComparator {
	
	private DateContext context;
	
	public TaskComparator(DateContext context)
	{
		this.context = context;
	}

	@Override
	protected void compare(Transaction tx) {

		if (tx == null) {
			result = 0;
			return;
		}

		int sortRank1 = getSortRank(first, tx);
		int sortRank2 = getSortRank(second, tx);

		if (sortRank1 != sortRank2) {
			result = sortRank1 - sortRank2;
			return;
		}

		// They are both at the same sort rank. See if they fall in the same
		// status bucket
		int stateAsInt1 = TaskItemType.getInstance().getStatus(tx, first).ordinal();
		int stateAsInt2 = TaskItemType.getInstance().getStatus(tx, second).ordinal();

		if (stateAsInt1 != stateAsInt2) {
			result = stateAsInt1 - stateAsInt2;
			return;
		}

		// In the same status bucket. Order by due date.
		Calendar dueDate1 = tx.getPropertyAsDate(first, "jla:due");
		Calendar dueDate2 = tx.getPropertyAsDate(second, "jla:due");

		// An undated item sorts after a dated one: null against a date gives 1, and the reverse
		// gives -1.
		if (dueDate1 == null && dueDate2 != null) {
			result = 1;
			return;
		}

		if (dueDate1 != null && dueDate2 == null) {
			result = -1;
			return;
		}

		if (dueDate1 != null && dueDate2 != null) {
			result = dueDate1.compareTo(dueDate2);
			return;
		}

		// Neither has a due date. Order by natural order.
		result = ItemSorter.NATURAL_ORDER.indexOf(first, tx) - ItemSorter.NATURAL_ORDER.indexOf(second, tx);
	}

	private int getSortRank(Object obj, Transaction tx) {

		String type = tx.getPrimaryType(obj);

		if ("jla:Task".equals(type)) {
			return TaskItemType.getInstance().getStatusOn(tx, obj, context).ordinal();
		} else if ("jla:TaskList".equals(type)) {
			// Completeness of a task list is judged against the DateContext, like task status.
			if (TaskListItemType.isComplete(tx, obj, context))
				return TaskState.COMPLETE.ordinal();
			else
				return TaskState.DORMANT.ordinal();
		} else
			return 0;

	}

}
