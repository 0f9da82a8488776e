/*
 * Records how a login is auto-filled on one platform by writing the mode's enum name as a string
 * property of the entry, inside the transaction that the base operation supplies.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Stores the auto-fill behaviour of a login for one platform.
 */
public class AutoFillOperation extends TransactionOperation {

	private final Object entry;
	private final AutoFillMode mode;
	private final PlatformType platform;

	public AutoFillOperation(Object entry, AutoFillMode mode, PlatformType platform) {
		super(false);
		this.entry = entry;
		this.mode = mode;
		this.platform = platform;
	}

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		// Each platform has its own property key, so platforms keep separate settings;
		// AutoFillMode.parse reads the name back, ignoring case.
		txn.setPropertyAsString(entry, PasswordItemType.autoFillProperty(platform), mode.name());
	}
}
