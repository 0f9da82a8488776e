package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.NotLoggedInException;

/**
 * Read work of a view, run synchronously. Subclasses override run, runInTransaction or compare;
 * they get a null transaction when nobody is logged in. A DatabaseLockedException reaches the
 * caller.
 */
public abstract class TransactionalRunnable {

	public void execute() {
		Database db = BaseController.getDatabase();
		Transaction tx;
		try {
			tx = db.beginReadTransaction(LockingReason.UI_RENDERING, BaseController.TRANSACTION_TIMEOUT_MS);
		} catch (NotLoggedInException e) {
			// Logged out: run receives null and no read transaction is ended.
			run(null);
			return;
		}
		try {
			run(tx);
		} finally {
			// Ends the read transaction even when run throws.
			db.endReadTransaction();
		}
	}

	protected void run(Transaction tx) {
		// Default chain is run, runInTransaction, then compare; the method overridden decides
		// which steps still run.
		runInTransaction(tx);
	}

	protected void runInTransaction(Transaction tx) {
		compare(tx);
	}

	protected void compare(Transaction tx) {
	}
}
