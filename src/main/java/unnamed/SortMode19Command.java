package unnamed;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Backs up the database to a file the user chooses (command backUp).
 */
public class SortMode19Command extends ActionHandler {

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally());
	}

	@Override
	public void execute(ValueHolder value) {
		FileDialog dialog = new FileDialog(controller.getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.jrb" });
		dialog.setFilterPath(database.getStorageDir().getPath());
		dialog.setFileName("B-Folders Backup " + controller.timestampFileName() + ".jrb");
		dialog.setOverwrite(true);
		String file = dialog.open();
		if (file != null) {
			controller.handleRequest(new BackupDatabaseOperation(new File(file)), null);
		}
	}
}
