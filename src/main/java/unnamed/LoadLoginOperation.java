package unnamed;

import com.fensalix.bfolders.base.TransactionProvider;
import com.fensalix.db.IProgressMonitor;

/**
 * Shows a login in the main window: the window comes to the front and the login is selected in
 * its folder.
 */
public class LoadLoginOperation {

	private final Object entry;

	public LoadLoginOperation(Object entry, TransactionProvider store) {
		this.entry = entry;
	}

	public void run(IProgressMonitor monitor) {
		final AppController app = AppController.getInstance();
		// Window and navigator calls go through the UI thread, as SWT requires.
		app.runInUiThread(new Runnable() {
			public void run() {
				// Restored first, so the login is selected in a visible window.
				app.restoreFromTray();
				app.getNavigator().locate(entry);
			}
		});
	}
}
