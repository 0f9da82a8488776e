/*
 * Orders tasks and task lists by status rank, then stored status, then due date, then natural
 * position. Ranks use the date context read at construction, and the transaction is set through
 * TransactionHolder before sorting.
 */
package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DataException;

import java.util.Calendar;
import java.util.Comparator;

public class TaskStatusComparator extends TransactionHolder implements Comparator {
	boolean foldersFirst = AbstractSettings.getInstance().isFoldersFirst();
	DateContext dateContext = AbstractSettings.getInstance().getDateContext();

	/**
	 * A task ranks by its status under the settings' date context. A task list ranks as COMPLETE
	 * or DORMANT depending on whether it is complete. Any other item ranks 0.
	 */
	private int taskRank(Object obj, Transaction transaction) {
		String type = transaction.getPrimaryType(obj);
		if ("jla:Task".equals(type)) {
			return TaskItemType.getInstance().getStatusOn(transaction, obj, dateContext).ordinal();
		} else if ("jla:TaskList".equals(type)) {
			return TaskListItemType.isComplete(transaction, obj, dateContext) ? TaskState.COMPLETE.ordinal() : TaskState.DORMANT.ordinal();
		} else {
			return 0;
		}
	}

	@Override
	public int compare(Object key1, Object key2) {
		try {
			// Compare rank of the task and folders
			int rank1 = taskRank(key1, transaction);
			int rank2 = taskRank(key2, transaction);

			if (rank1 == rank2) {
				// if same rank then compare status
				int status1 = TaskItemType.getInstance().getStatus(transaction, key1).ordinal();
				int status2 = TaskItemType.getInstance().getStatus(transaction, key2).ordinal();

				if (status1 == status2) {
					Calendar due1 = transaction.getPropertyAsDate(key1, "jla:due");
					Calendar due2 = transaction.getPropertyAsDate(key2, "jla:due");

					// Items with a due date sort before those without; for example, a dated task
					// against an undated one gives -1.
					if (due1 == null && due2 != null){
						return 1;
					}
					if (due1 != null && due2 == null){
						return -1;
					}

					if (due1 != null && due2 != null){
						return due1.compareTo(due2);
					}
					
					// When neither item has a due date, the items keep their natural-order
					// positions.
					return ItemSorter.NATURAL_ORDER.indexOf(key1, transaction) -  ItemSorter.NATURAL_ORDER.indexOf(key2, transaction);
				} else {
					return status1 - status2;
				}
			} else {
				return rank1 - rank2;
			}
		} catch (DataException ex) {
			return 0;
		}
	}
}
