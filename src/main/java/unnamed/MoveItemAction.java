package unnamed;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the dragged items next to the item they were dropped on: before it or after it.
 */
public class MoveItemAction {

	private final Object target;

	private final boolean before;

	private final boolean into;

	private final AppController app;

	public MoveItemAction(Object target, boolean before, AppController app) {
		this(target, before, false, app);
	}

	/**
	 * With into, the items go into the target, at its end, and are not selected.
	 */
	MoveItemAction(Object target, boolean before, boolean into, AppController app) {
		this.target = target;
		this.before = before;
		this.into = into;
		this.app = app;
	}

	public void execute() {
		final Object[] items = app.getDragState().getItems();
		// Nothing is dragged, so nothing moves.
		if (items == null) {
			return;
		}
		app.startOperation(new ItemChangeOperation("Move") {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				// With into the items go under the target; otherwise they become siblings of it.
				Object parent = into ? target : t.getParentItem(target);
				// next is the item the moved items go before; null puts them at the end.
				Object next = into ? null : before ? target : position(t, target)[1];
				List moved = new ArrayList();
				for (int i = 0; i < items.length; i++) {
					// Skips the target, the anchor item and any item that would end up within
					// itself.
					if (items[i] != target && items[i] != next && !ItemNames.isWithin(t, parent, items[i])) {
						move(t, items[i], parent, next);
						moved.add(items[i]);
					}
				}
				if (!into) {
					// Only moved items are selected; skipped ones are left out.
					getItemSelector().select(moved, t);
				}
			}
		}, null);
	}
}
