/*
 * Subclasses name the selection; execute trashes all its items in one operation and, once that
 * succeeds, fires a removal event per item and calls deleted.
 */
package unnamed;

import com.fensalix.bfolders.base.EventHandler;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Moves items to the trash.
 */
public abstract class DeleteCommand extends ActionHandler {

	/**
	 * The items to delete.
	 */
	protected abstract Selection getSource();

	/**
	 * Called after the items went to the trash.
	 */
	protected void deleted(Object[] items) {
	}

	@Override
	public void refreshState() {
		Selection source = database.isLoggedInLocally() ? getSource() : null;
		// Needs a local login and a non-read-only selection with items in a writable folder.
		setEnabled(source != null && source.getItems() != null && !source.isReadOnly()
				&& source.getFolder().isWritable());
	}

	@Override
	public void execute(ValueHolder value) {
		// Read once so the operation and its callback use the same array.
		final Object[] items = getSource().getItems();
		controller.startOperation(new ItemChangeOperation("Delete") {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				for (int i = 0; i < items.length; i++) {
					trash(t, items[i]);
				}
			}
		}, new EventHandler() {
			public void handle(OperationStatus status) {
				// A failed status fires nothing.
				if (status.isOk()) {
					for (int i = 0; i < items.length; i++) {
						controller.getItemEvents().fireRemoved(items[i]);
					}
					deleted(items);
				}
			}
		});
	}
}
