package unnamed;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.Transaction;

/**
 * Whether the dragged items may be dropped before or after the target row.
 */
public class SiblingDropRules {

	/**
	 * Only in a writable list kept in manual order, next to an item that is not dragged, and
	 * never into a dragged item or below one.
	 */
	public static boolean canDrop(Object target, Location location, Transaction transaction) {
		Object[] dragged = AppController.get().getDragState().getItems();
		if (target == null || dragged == null || location == null || location.isReadOnly())
			return false;
		// Order is judged on the target's parent, because the drop lands beside the target.
		Object parent = transaction.getParentItem(target);
		// A target with no parent, or a parent sorted in anything but the default order, rejects
		// the drop.
		if (parent == null || ItemSorter.getSortOrder(parent, transaction) != ItemSorter.DEFAULT_SORT)
			return false;
		return !isBelowAny(target, dragged, transaction);
	}

	/**
	 * Whether item is one of the others or lies below one of them.
	 */
	static boolean isBelowAny(Object item, Object[] others, Transaction transaction) {
		for (Object other : others) {
			if (ItemNames.isWithin(transaction, item, other))
				return true;
		}
		return false;
	}
}
