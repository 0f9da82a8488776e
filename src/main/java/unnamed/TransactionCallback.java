package unnamed;

import com.fensalix.db.Transaction;

/**
 * Read work called back inside a transaction.
 */
public interface TransactionCallback extends TransactionWork {

	void onTransaction(Transaction txn);

	/**
	 * Routes TransactionWork.run to onTransaction, so implementors supply only onTransaction.
	 */
	default void run(Transaction txn) {
		onTransaction(txn);
	}
}
