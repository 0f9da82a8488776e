package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

/**
 * An operation that reads the database in one read transaction. Subclasses override
 * runInTransaction or run(Transaction, IProgressMonitor).
 */
public abstract class TransactionJob extends AbstractOperation {

	/** Shows UI jobs on the display thread. */
	protected final Dispatcher dispatcher = new Dispatcher();

	@Override
	protected void runOperation(IProgressMonitor monitor) {
		doRun(monitor);
	}

	protected void doRun(IProgressMonitor monitor) {
		// Read transaction under USER_COMMAND with the controller's timeout.
		Transaction tx = BaseController.getDatabase().beginReadTransaction(LockingReason.USER_COMMAND,
			BaseController.TRANSACTION_TIMEOUT_MS);
		// Ends the read transaction in finally, so an exception from run still releases it.
		try {
			run(tx, monitor);
		} finally {
			BaseController.getDatabase().endReadTransaction();
		}
	}

	protected void run(Transaction transaction, IProgressMonitor monitor) {
		// Default chain: run calls runInTransaction, whose default does nothing; subclasses
		// override either one.
		runInTransaction(transaction, monitor);
	}

	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
	}
}
