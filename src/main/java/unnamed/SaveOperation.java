package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Saves an edit context in a write transaction, then ends the edit and starts a sync session
 * when asked to.
 */
public class SaveOperation extends TransactionOperation {

	private final StoreContext context;

	private final boolean sync;

	private final boolean endEdit;

	public SaveOperation(StoreContext context, boolean sync, boolean endEdit) {
		super(CMsg.getString("op.commit.descr"), false);
		this.context = context;
		this.sync = sync;
		this.endEdit = endEdit;
	}

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		// Only the save runs in the transaction; ending the edit and syncing run outside it.
		context.save(txn);
	}

	@Override
	protected void runOperation(IProgressMonitor monitor) {
		// The edit ends and the sync starts only after the save returns, so a save that throws out
		// does neither.
		super.runOperation(monitor);
		if (endEdit)
			controller.getTransaction().end(context);
		if (sync)
			controller.getSyncController().startSyncSession();
	}
}
