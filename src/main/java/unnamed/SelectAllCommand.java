package unnamed;

import com.fensalix.db.Transaction;

/**
 * Selects every item of the current list (command selectAll in the folder tree and item list).
 */
public class SelectAllCommand extends ActionHandler {

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally() && controller.getNavigator().getCurrent() != null);
	}

	@Override
	public void execute(ValueHolder value) {
		final Location location = controller.getNavigator().getCurrent();
		// An array lets the transaction callback hand the items back.
		final Object[][] items = new Object[1][];
		controller.runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				items[0] = location.getItems(t);
			}
		});
		// An empty list leaves the current selection as it is.
		if (items[0] != null && items[0].length > 0) {
			controller.getNavigator().select(items[0], SelectAllCommand.class);
		}
	}
}
