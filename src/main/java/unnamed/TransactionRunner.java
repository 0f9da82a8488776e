package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Database;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

/**
 * Runs work in a transaction on the calling thread. Errors reach the caller.
 */
public class TransactionRunner {

	/**
	 * A read-only run is skipped when nobody is logged in; any other run commits its changes.
	 */
	public static void run(TransactionWork work, IProgressMonitor monitor, boolean readOnly) {
		// Read-only work uses TransactionalRunnable and its UI_RENDERING read transaction.
		if (readOnly) {
			// Logged out, TransactionalRunnable hands a null transaction and the work is skipped.
			new TransactionalRunnable() {
				protected void run(Transaction tx) {
					if (tx != null)
						work.run(tx);
				}
			}.execute();
		} else {
			Database db = BaseController.getDatabase();
			Transaction tx = db.beginTransaction(LockingReason.USER_COMMAND, BaseController.TRANSACTION_TIMEOUT_MS);
			try {
				work.run(tx);
				// The commit follows the work, so a failure skips it and the finally block
				// discards the changes.
				tx.commit(monitor, CMsg.getString("op.commit.descr"));
			} finally {
				// Ending without a commit drops the changes.
				db.endTransaction();
			}
		}
	}
}
