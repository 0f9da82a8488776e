/*
 * Renames the user folder selected in the folder tree. It reads the current name in a transaction
 * and offers it in a prompt. It then writes the trimmed new title in an item change operation and
 * refreshes the navigator afterwards.
 */
package unnamed;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import org.eclipse.jface.window.Window;

/**
 * Renames the folder selected in the folder tree (command edit in the folder tree).
 */
public class RenameFolderCommand extends ActionHandler {

	@Override
	public void refreshState() {
		// Enabled only when logged in locally and FolderClipboardCommand.isUserFolder accepts the
		// folder selection.
		setEnabled(database.isLoggedInLocally() && FolderClipboardCommand.isUserFolder(controller.getNavigator().getFolderSelection()));
	}

	@Override
	public void execute(ValueHolder value) {
		final Object folder = controller.getNavigator().getFolderSelection().getFirstItem();
		// A one-element array lets the anonymous TransactionAction hand the name back.
		final String[] name = new String[1];
		controller.runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				name[0] = ItemNames.getName(folder, t);
			}
		});
		PromptDialog dialog = new PromptDialog(controller.getShell(), "Rename", "New name:", name[0], false);
		// Cancelling or entering only blanks leaves the folder unchanged.
		if (dialog.open() != Window.OK || dialog.getValue().trim().length() == 0) {
			return;
		}
		final String newName = dialog.getValue().trim();
		// The navigator is refreshed after the operation whatever its status.
		controller.startOperation(new ItemChangeOperation("Rename") {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				setValue(t, folder, ItemType.TITLE, newName);
			}
		}, status -> controller.getNavigator().refresh());
	}
}
