package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Transaction;

/**
 * Work in a transaction: run(Transaction) is read work that the controller calls inside its read
 * transaction, and run() does execute(Transaction) in a write transaction of its own.
 */
public abstract class TransactionTask {

	public void run(Transaction tx) {
		execute(tx);
	}

	protected void execute(Transaction tx) {
	}

	/**
	 * Runs on the calling thread; a failure is reported to the controller and nothing is committed.
	 */
	public void run() {
		try {
			TransactionUtil.runTransaction(new TransactionWork() {
				public void run(Transaction tx) {
					TransactionTask.this.execute(tx);
				}
			}, false);
		} catch (RuntimeException e) {
			BaseController.getInstance().handleThrowable(e);
		}
	}
}
