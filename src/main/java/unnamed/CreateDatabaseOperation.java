package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

/**
 * Creates a new database protected by the given password and logs into it.
 */
public class CreateDatabaseOperation extends AbstractOperation {

	String password;

	public CreateDatabaseOperation(String password) {
		this.password = password;
	}

	@Override
	protected void runOperation(IProgressMonitor monitor) {
		// A total of 0 work units gives no measured progress; the monitor must not be null here.
		monitor.beginTask(CMsg.getString("createNewDatabaseRunnable.creatingDatabase"), 0);
		BaseController.getDatabase().createNewDatabaseAndLogIn(password, false);
	}
}
