/*
 * Backs up the database to a given file, creating its parent folders first, then queues a notice
 * with the written file's path and size for when the controller is idle. Any throwable is rethrown
 * unchanged through rethrow, so checked exceptions leave runOperation without being declared.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.ServiceStartException;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

import java.io.File;

public class BackupDatabaseOperation extends AbstractOperation {

	private File backupFile;

	public BackupDatabaseOperation(File backupFile) {
		this.backupFile = backupFile;
	}

	@Override
	protected void runOperation(IProgressMonitor monitor) {
		try {
			// backupFile needs a parent path here; if mkdirs fails, the backup stops before the
			// database is touched.
			if (!backupFile.getParentFile().exists()) {
				boolean folderCreated = backupFile.getParentFile().mkdirs();
				if (!folderCreated) {
					throw new ServiceStartException(CMsg.getString("backupOperation.failedDestinationFolderCreation"));
				}
			}

			// The notice reports the file returned by backup, not backupFile itself.
			File writeFile = BaseController.getDatabase().backup(backupFile.getPath());
			String message = String.format(CMsg.getString("backupOperation.backUpDatabaseDialog.message"), writeFile
				.getAbsolutePath(), writeFile.length());
			controller.runWhenIdle(new BackupDoneNotifier(this, message));

			// The monitor may be null; done is then skipped.
			if (monitor != null) {
				monitor.done();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as is; the
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
