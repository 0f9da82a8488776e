/*
 * Runs forgetDeletedItems in a transaction and queues a notice of the count it returns for when
 * the controller is idle.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

class OptimizeDatabaseTransaction extends TransactionOperation {

	public OptimizeDatabaseTransaction() {
		super(false);
	}

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		int result = txn.forgetDeletedItems(monitor, CMsg.getString("optimizeDatabaseHandler.optimizing"));
		controller.runWhenIdle(new OptimizeDatabaseDoneNotifier(this, result));
	}
}
