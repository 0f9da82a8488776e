package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Moves the dragged items into the container they were dropped on, at its end.
 */
public class InsertItemAction {

	private final Object target;

	private final AppController app;

	public InsertItemAction(Object target, AppController app) {
		this.target = target;
		this.app = app;
	}

	public void execute() {
		final Object[] items = app.getDragState().getItems();
		if (items == null) {
			return;
		}
		app.startOperation(new ItemChangeOperation("Move") {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				for (int i = 0; i < items.length; i++) {
					if (!SortMode18Command.isWithin(t, target, items[i])) {
						move(t, items[i], target, null);
					}
				}
			}
		}, null);
	}
}
