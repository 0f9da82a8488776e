/*
 * Holds a transaction for subclasses; setTransaction supplies it and clearTransaction drops the
 * reference.
 */
package unnamed;

import com.fensalix.db.Transaction;

public class TransactionHolder {
	protected Transaction transaction;

	public void setTransaction(Transaction obj) {
		transaction = obj;
	}

	public void clearTransaction() {
		transaction = null;
	}
}
