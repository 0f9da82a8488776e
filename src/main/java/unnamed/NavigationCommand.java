package unnamed;

import com.fensalix.db.Transaction;

/**
 * Command that moves the navigator to another location, enabled while logged in and the move is
 * possible.
 */
public abstract class NavigationCommand extends ActionHandler {

	/**
	 * By default a move is always possible, so only the login state enables the command.
	 */
	protected boolean canNavigate(NavigationModel navigator) {
		return true;
	}

	protected abstract void navigate(NavigationModel navigator);

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally() && canNavigate(controller.getNavigator()));
	}

	@Override
	public void execute(ValueHolder value) {
		navigate(controller.getNavigator());
	}

	/**
	 * Opens a fixed container of the database, such as the card templates folder.
	 */
	protected void openFixedFolder(final boolean templates) {
		// A one-element array lets the transaction action hand the folder back; if the lookup
		// finds none, nothing opens.
		final Object[] folder = new Object[1];
		controller.runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				folder[0] = templates ? ContextLookup.getTemplatesFolder(t) : ContextLookup.getContextsFolder(t);
			}
		});
		if (folder[0] != null) {
			controller.getNavigator().openFolder(folder[0]);
		}
	}
}
