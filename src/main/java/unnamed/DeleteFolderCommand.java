package unnamed;

import com.fensalix.db.Transaction;

/**
 * Moves the folder selected in the folder tree to the trash and opens its parent (command delete in
 * the folder tree).
 */
public class DeleteFolderCommand extends DeleteCommand {

	private Object parent;

	@Override
	protected Selection getSource() {
		return controller.getNavigator().getFolderSelection();
	}

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally() && FolderClipboardCommand.isUserFolder(getSource()));
	}

	@Override
	public void execute(ValueHolder value) {
		final Object folder = getSource().getFirstItem();
		// Reset so a failed lookup cannot leave the parent of an earlier delete.
		parent = null;
		// The parent is read before super.execute starts the delete.
		controller.runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				parent = t.getParentItem(folder);
			}
		});
		super.execute(value);
	}

	@Override
	protected void deleted(Object[] items) {
		// A folder without a parent leaves the navigator where it is.
		if (parent != null) {
			controller.getNavigator().openFolder(parent);
		}
	}
}
