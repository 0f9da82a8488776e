package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * Shows the backup result later, when the controller is idle.
 */
class BackupDoneNotifier implements Runnable {

	final BackupDatabaseOperation backupOperation;

	BackupDoneNotifier(BackupDatabaseOperation backupOperation, String message) {
		this.backupOperation = backupOperation;
		this.message = message;
	}

	private final String message;

	public void run() {
		backupOperation.controller.showNotice(CMsg.getString("backupOperation.backUpDatabaseDialog.title"), message);
	}
}
