/*
 * Shows a restore confirmation; accepting it leads, through RestoreBackupConfirmListener, to
 * choosing a backup file to restore.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;

public class RestoreBackupHandler extends ActionHandler {

	@Override
	public void execute(ValueHolder value) {
		controller.openEditor(
			CMsg.getString("restoreBackupHandler.restoreBackupMessageDialog.title"),
			CMsg.getString("restoreBackupHandler.restoreBackupMessageDialog.message"),
			new RestoreBackupConfirmListener(this),
			null);
	}
}
