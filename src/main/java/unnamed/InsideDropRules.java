package unnamed;

import com.fensalix.db.Transaction;

/**
 * Whether the dragged items may be dropped into the target row.
 */
public class InsideDropRules {

	/**
	 * Only into a container of a writable list, and never into a dragged item or below one.
	 */
	public static boolean canDrop(Object target, Location location, Transaction transaction) {
		// With nothing dragged there is no drop.
		Object[] dragged = AppController.get().getDragState().getItems();
		if (target == null || dragged == null || location == null || location.isReadOnly())
			return false;
		if (!ItemType.isContainer(transaction.getPrimaryType(target)))
			return false;
		// Dropping into a dragged item or one of its descendants would make it its own ancestor.
		return !SiblingDropRules.isBelowAny(target, dragged, transaction);
	}
}
