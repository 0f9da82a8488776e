package unnamed;

import com.fensalix.db.Transaction;

/**
 * Ordering rules for the folder tree: one computed item sorts first, the rest by their folder.
 */
public abstract class SortSettings {

	/**
	 * Returns the item that sorts ahead of its siblings, or null.
	 */
	protected abstract Object compute(Transaction txn);

	/**
	 * The folder whose ordering decides the item's place: its parent.
	 */
	public Object getOrderingFolder(Object item, Transaction txn) {
		return txn.getParentItem(item);
	}

	/**
	 * Calls equals on the item, so it must not be null; when compute returns null, no item ranks
	 * first.
	 */
	public boolean ranksFirst(Object item, Transaction txn) {
		return item.equals(compute(txn));
	}
}
