/*
 * Orders tasks by the position of their context in the contexts folder, then by task status. The
 * transaction comes from TransactionHolder and must be set before sorting.
 */
package unnamed;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;
import com.fensalix.db.exceptions.DataException;

import java.util.Comparator;

public class TaskContextComparator extends TransactionHolder implements Comparator {
	/**
	 * Rank 0 goes to non-tasks, to tasks without a context and to tasks whose context is not
	 * found. Otherwise the rank is the context's index in the contexts folder plus one, so the
	 * first context ranks 1.
	 */
	private int contextRank(Object obj, Transaction transaction) {
		String type = transaction.getPrimaryType(obj);
		if ("jla:Task".equals(type)) {
			// Lookup the context
			UniqueID id = transaction.getPropertyAsUniqueID(obj, "jla:context");
			if (id == null)
				return 0;
			Object context = ContextLookup.findItem(id, transaction);
			if (context == null)
				return 0;
			Object contextFolder = ContextLookup.getContextsFolder(transaction);
			return transaction.getIndexOf(contextFolder, context) + 1;
		} else {
			return 0;
		}
	}

	@Override
	public int compare(Object key1, Object key2) {
		try {
			// Compare rank of the task and folders
			int rank1 = contextRank(key1, transaction);
			int rank2 = contextRank(key2, transaction);

			if (rank1 == rank2) {
				// if same rank then compare status
				int status1 = TaskItemType.getInstance().getStatus(transaction, key1).ordinal();
				int status2 = TaskItemType.getInstance().getStatus(transaction, key2).ordinal();

				return status1 - status2;
			} else {
				return rank1 - rank2;
			}
		} catch (DataException ex) {
			return 0;
		}
	}
}
