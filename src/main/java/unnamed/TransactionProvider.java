/*
 * A write operation that forwards its transaction body to applyToTransaction, so subclasses
 * implement that method; the background flag goes to TransactionOperation unchanged.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * A write operation whose body is applyToTransaction.
 */
public abstract class TransactionProvider extends TransactionOperation {

	protected TransactionProvider(boolean background) {
		super(background);
	}

	protected abstract void applyToTransaction(Transaction transaction, IProgressMonitor monitor);

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		applyToTransaction(txn, monitor);
	}
}
