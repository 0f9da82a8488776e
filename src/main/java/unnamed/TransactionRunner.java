package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Database;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.NotLoggedInException;

/**
 * Runs work in a transaction on the calling thread. Errors reach the caller.
 */
public class TransactionRunner {

	/**
	 * A read-only run is skipped when nobody is logged in; any other run commits its changes.
	 */
	public static void run(TransactionWork work, IProgressMonitor monitor, boolean readOnly) {
		Database db = BaseController.getDatabase();
		if (readOnly) {
			Transaction tx;
			try {
				tx = db.beginReadTransaction(LockingReason.UI_RENDERING, BaseController.TRANSACTION_TIMEOUT_MS);
			} catch (NotLoggedInException e) {
				return;
			}
			try {
				work.run(tx);
			} finally {
				db.endReadTransaction();
			}
		} else {
			Transaction tx = db.beginTransaction(LockingReason.USER_COMMAND, BaseController.TRANSACTION_TIMEOUT_MS);
			try {
				work.run(tx);
				tx.commit(monitor, CMsg.get("op.commit.descr"));
			} finally {
				db.endTransaction();
			}
		}
	}
}
