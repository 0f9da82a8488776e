package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * A write operation on items at the current placement.
 */
public abstract class ItemOperation extends TransactionOperation {

	/**
	 * Taken once, when the operation is constructed.
	 */
	protected final PlacementManager placementManager = controller.getPlacementManager();

	protected ItemOperation(String label) {
		super(label, false);
	}

	protected abstract void execute(Transaction transaction, IProgressMonitor monitor);

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		// Subclasses do their work in execute, inside the transaction TransactionOperation runs.
		execute(txn, monitor);
	}

	/**
	 * Selects items in the item list.
	 */
	protected NavigationModel getItemSelector() {
		return controller.getNavigator();
	}
}
