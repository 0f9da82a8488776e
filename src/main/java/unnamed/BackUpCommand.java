package unnamed;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Backs up the database to a file the user chooses (command backUp).
 */
public class BackUpCommand extends ActionHandler {

	@Override
	public void refreshState() {
		// Backups are offered only while logged in locally.
		setEnabled(database.isLoggedInLocally());
	}

	@Override
	public void execute(ValueHolder value) {
		// The suggested name is "B-Folders Backup ", a timestamp and ".jrb", placed in the storage
		// directory.
		String file = askFile("B-Folders Backup ", "jrb", database.getStorageDir().getPath());
		if (file != null) {
			controller.handleRequest(new BackupDatabaseOperation(new File(file)), new RequestCallback() {
				public void onSuccess() {
					// The license manager is told only after a successful backup.
					controller.getLicenseManager().backupDone();
				}

				public void onError(Throwable e) {
					controller.handleThrowable(e);
				}
			});
		}
	}

	/**
	 * Asks for a file to write, named prefix, the current time and the extension; null when
	 * cancelled.
	 */
	String askFile(String prefix, String extension, String directory) {
		FileDialog dialog = new FileDialog(controller.getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*." + extension });
		if (directory != null) {
			dialog.setFilterPath(directory);
		}
		dialog.setFileName(prefix + controller.timestampFileName() + "." + extension);
		// With overwrite set, the dialog asks for confirmation before an existing file is chosen.
		dialog.setOverwrite(true);
		return dialog.open();
	}
}
