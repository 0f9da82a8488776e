package unnamed;

import com.fensalix.db.Transaction;

/**
 * Reads how a folder orders its items: 0 is the manual order, any other value is a TaskSorter
 * sort order.
 */
public class FolderOrdering {

	public static final String PROPERTY = "jla:sort";

	public static int getOrderingMode(Transaction transaction, Object folder) {
		if (folder == null || transaction.getPropertyType(folder, PROPERTY) == 0)
			return TaskSorter.DEFAULT_SORT;
		Object mode = transaction.getPropertyAsLong(folder, PROPERTY);
		return mode == null ? TaskSorter.DEFAULT_SORT : ((Number) mode).intValue();
	}
}
