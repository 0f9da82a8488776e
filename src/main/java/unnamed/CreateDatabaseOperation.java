package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

/**
 * Creates a new database file at the given path and logs into it.
 */
public class CreateDatabaseOperation extends AbstractOperation {

	String databaseFilePath;

	public CreateDatabaseOperation(String databaseFilePath) {
		this.databaseFilePath = databaseFilePath;
	}

	@Override
	protected void runOperation(IProgressMonitor monitor) {
		// A total of 0 work units gives no measured progress; the monitor must not be null here.
		monitor.beginTask(CMsg.getString("createNewDatabaseRunnable.creatingDatabase"), 0);
		BaseController.getDatabase().createNewDatabaseAndLogIn(databaseFilePath, false);
	}
}
