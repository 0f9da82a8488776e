package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

/**
 * An operation that changes the database in one write transaction, committed when it succeeds.
 */
public abstract class TransactionOperation extends AbstractOperation {

	private final boolean background;

	protected TransactionOperation(boolean background) {
		this.background = background;
	}

	protected TransactionOperation(String label, boolean background) {
		super(label);
		this.background = background;
	}

	protected abstract void runInTransaction(Transaction txn, IProgressMonitor monitor);

	@Override
	protected void runOperation(IProgressMonitor monitor) {
		Transaction tx = BaseController.getDatabase().beginTransaction(LockingReason.USER_COMMAND,
			BaseController.TRANSACTION_TIMEOUT_MS);
		try {
			runInTransaction(tx, monitor);
			tx.commit(monitor, CMsg.get("op.commit.descr"));
		} finally {
			// Ending without a commit drops the changes.
			BaseController.getDatabase().endTransaction();
		}
	}

	@Override
	public boolean runInBackground2() {
		return background;
	}
}
