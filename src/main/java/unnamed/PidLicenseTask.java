/*
 * A transaction step that stores the owning command's pid as a long license property; the find
 * flag is passed unchanged to the TransactionProvider constructor.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

class PidLicenseTask extends TransactionProvider {
    final PidLicenseCommand owner;

	PidLicenseTask(PidLicenseCommand owner, boolean find) {
		super(find);
		this.owner=owner;
	}

	@Override
	protected void applyToTransaction(Transaction transaction, IProgressMonitor monitor) {
		transaction.setLicensePropertyAsLong("PID-3-4", owner.pid);
	}

}
