/*
 * Runs the subclass body runInTransaction in one write transaction through TransactionRunner,
 * which commits when the body returns normally. The constructor flag is what runInBackground
 * reports.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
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
		// Passing false asks for a write transaction; when the body throws, the commit is skipped
		// and the exception reaches the caller.
		TransactionRunner.run(new TransactionWork() {
			public void run(Transaction tx) {
				runInTransaction(tx, monitor);
			}
		}, monitor, false);
	}

	@Override
	public boolean runInBackground() {
		return background;
	}
}
