package unnamed;

import com.fensalix.db.Transaction;

/**
 * Reads how a folder orders its items: 0 is the manual order, any other value is a ItemSorter
 * sort order.
 */
public class FolderOrdering {

	public static final String PROPERTY = "jla:sort";

	public static int getOrderingMode(Transaction transaction, Object folder) {
		// Property type 0 means the folder has no such property. Then, as with no folder, the
		// default sort applies.
		if (folder == null || transaction.getPropertyType(folder, PROPERTY) == 0)
			return ItemSorter.DEFAULT_SORT;
		Object mode = transaction.getPropertyAsLong(folder, PROPERTY);
		// A missing value also falls back. The stored long is narrowed to int.
		return mode == null ? ItemSorter.DEFAULT_SORT : ((Number) mode).intValue();
	}
}
