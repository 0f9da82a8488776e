/*
 * After confirmation, opens a file chooser limited to *.jrb files and passes the class name of
 * RestoreDatabaseRunnable to the controller's chooser.
 */
package unnamed;

import com.fensalix.bfolders.base.Acceptor;

class RestoreBackupConfirmListener implements Acceptor {

	final RestoreBackupHandler handler;

	RestoreBackupConfirmListener(RestoreBackupHandler handler) {
		this.handler = handler;
	}

	public void accept(Object option) {
		handler.controller.chooseFileToOpen(new String[] {
				"*.jrb"
			}, RestoreDatabaseRunnable.class.getName());
	}
}
