/*
 * Reads an entry's username, password and title in a transaction and acts on them according to the
 * LoginMode. The copy modes post runnables to the UI thread that read this object's user and pass
 * fields. The auto-fill modes only choose the result's AutoFillMode, and VIEW loads the entry and
 * schedules a refresh. Every branch then responds to the extension context with a LoginResult.
 */
package unnamed;

import com.fensalix.bfolders.base.TransactionProvider;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

public class LoginFillOperation extends TransactionJob {

	private Object entry;
	private LoginMode mode;

	/**
	 * Package-visible so the copy runnables can read them once this method has set them.
	 */
	String user;
	String pass;
	String title;

	private TransactionProvider store;
	private ExtensionContext context;

	public LoginFillOperation(LoginMode mode, Object entry, ExtensionContext context, TransactionProvider store) {
		this.entry = entry;
		this.mode = mode;
		this.store = store;
		this.context = context;
	}

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {

		user = txn.getPropertyAsString(entry, "jlas:user");
		pass = txn.getPropertyAsString(entry, "jlas:pass");
		title = txn.getPropertyAsString(entry, "jlas:title");

		// Stays null for the copy and view modes, so their result carries no auto-fill
		// instruction.
		AutoFillMode autoFillMode = null;

		switch(mode) {
		case COPY_USERNAME:
			if( user != null ) {
				AppController.getInstance().runOnUiThread(new CopyUserNameRunnable(this));
			}
			break;
		case COPY_PASSWORD:
			if( pass != null ) {
				AppController.getInstance().runOnUiThread(new CopyPasswordRunnable(this));
			}
			break;
		case AUTOFILL:
			autoFillMode = AutoFillMode.AUTOFILL;
			break;
		case AUTOFILL_AND_SUBMIT:
			autoFillMode = AutoFillMode.AUTOFILLANDSUBMIT;
			break;
		case VIEW:
			// Load the login up in the UI
			new LoadLoginOperation(entry, store).run(monitor);
			AppController.getInstance().schedule(new ViewLoginRunnable(this));
			break;
		}

		LoginResult result = new LoginResult(title, user, pass, autoFillMode);
		context.respond(result);
	}
}
