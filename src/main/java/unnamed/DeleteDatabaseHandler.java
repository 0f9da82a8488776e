package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * Asks for confirmation before the database is deleted (command deleteDatabase).
 */
public class DeleteDatabaseHandler extends ActionHandler {

	@Override
	public void execute(ValueHolder value) {
		controller.openEditor(
			CMsg.getString("deleteDatabaseHandler.deleteDatabaseMessageDialog.title"),
			CMsg.getString("deleteDatabaseHandler.deleteDatabaseMessageDialog.message"),
			new DeleteDatabaseConfirmListener(this),
			null);
	}
}
