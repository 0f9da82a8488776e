/*
 * Saves a login from the browser extension as a password item in the root folder. As a Runnable it
 * runs the transaction through run(monitor), then shows a status line with the derived title. A
 * RuntimeException goes to the extension context instead, and no status is shown.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stores a login sent by the browser extension as a new password item in the root folder, titled
 * with the page's host. Failures go to the extension context.
 */
public class SaveLoginJob extends TransactionOperation implements Runnable {

	private final LoginRequest source;
	private final ExtensionContext context;
	private String title;

	public SaveLoginJob(LoginRequest source, ExtensionContext context) {
		super("Save Login", false);
		this.source = source;
		this.context = context;
	}

	public void run() {
		try {
			run(new NullProgressMonitor());
			controller.showStatus("Login saved: " + title, true);
		} catch (RuntimeException e) {
			context.handle(e);
		}
	}

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		try {
			title = new URL(source.getUrl()).getHost();
		} catch (MalformedURLException e) {
			title = source.getUrl();
		}
		if (title.startsWith("www."))
			title = title.substring(4);
		Object item = txn.addItem(ContextLookup.getRootFolder(txn), PasswordItemType.PASSWORD_TYPE);
		// The item is initialised before its fields are set, so the values written below take the
		// place of any defaults.
		ItemType.initializeItem(txn, item);
		txn.setPropertyAsString(item, PasswordItemType.TITLE_PROPERTY, title);
		txn.setPropertyAsString(item, PasswordItemType.LOCATION_PROPERTY, source.getUrl());
		txn.setPropertyAsString(item, PasswordItemType.USERNAME_PROPERTY, source.getUsername());
		txn.setPropertyAsString(item, PasswordItemType.PASSWORD_PROPERTY, source.getPassword());
	}
}
