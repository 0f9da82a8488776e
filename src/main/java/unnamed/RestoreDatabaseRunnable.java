package unnamed;

import com.fensalix.bfolders.base.BaseController;

import java.io.File;

/**
 * A <code>Runnable</code> implementation that restores a backup file. Its class name is
 * passed to the controller's <code>chooseFileToOpen()</code>.
 */
public class RestoreDatabaseRunnable implements Runnable {

	private File file;

	public RestoreDatabaseRunnable(File file) {
		this.file = file;
	}

	/**
	 * Restores the database from the chosen file through the controller.
	 */
	public void run() {
		BaseController.getInstance().restoreBackup(file);
	}
}
