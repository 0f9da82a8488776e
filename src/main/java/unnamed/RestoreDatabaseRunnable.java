package unnamed;

import com.fensalix.bfolders.base.BaseController;

import java.io.File;

/**
 * A <code>Runnable</code> implementation that opens a file. Its class name is
 * passed to the controller's <code>showChoices()</code>.
 */
public class RestoreDatabaseRunnable implements Runnable {

	private File file;

	public RestoreDatabaseRunnable(File file) {
		this.file = file;
	}

	/**
	 * Restoring means opening the chosen file through the controller.
	 */
	public void run() {
		BaseController.getInstance().openFile(file);
	}
}
