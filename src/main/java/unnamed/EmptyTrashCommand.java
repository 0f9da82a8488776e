/*
 * Empties the trash in two steps. refreshState enables the command only when a local login exists
 * and the trash folder holds items. execute asks for confirmation, then runs an operation that
 * deletes every trash item. Afterwards it reports each one as removed, but only if the operation
 * succeeded.
 */
package unnamed;

import com.fensalix.bfolders.base.EventHandler;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * After confirmation, deletes the items in the trash for good (command emptyTrash).
 */
public class EmptyTrashCommand extends ActionHandler {

	@Override
	public void refreshState() {
		// A one-element array lets the anonymous transaction write the result; it stays false when
		// nobody is logged in locally.
		final boolean[] enabled = new boolean[1];
		if (database.isLoggedInLocally()) {
			controller.runTransaction(new TransactionAction() {
				public void run(Transaction t) {
					enabled[0] = !t.getItemsAsList(ContextLookup.getTrashFolder(t)).isEmpty();
				}
			});
		}
		setEnabled(enabled[0]);
	}

	@Override
	public void execute(ValueHolder value) {
		if (!MessageDialog.openConfirm(controller.getShell(), "Empty Trash",
				"The items in the trash will be deleted for good. Continue?")) {
			return;
		}
		// The list is filled inside the operation and read later by the event handler, so the
		// handler reports exactly the items that were deleted.
		final List items = new ArrayList();
		controller.startOperation(new ItemOperation("Empty Trash") {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				items.addAll(t.getItemsAsList(ContextLookup.getTrashFolder(t)));
				for (int i = 0; i < items.size(); i++) {
					t.annihilateItem(items.get(i));
				}
			}
		}, new EventHandler() {
			public void handle(OperationStatus status) {
				// Because isOk is part of the loop condition, a failed operation fires no removal
				// events at all.
				for (int i = 0; status.isOk() && i < items.size(); i++) {
					controller.getItemEvents().fireRemoved(items.get(i));
				}
			}
		});
	}
}
