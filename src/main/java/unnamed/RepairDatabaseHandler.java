/*
 * Asks for confirmation before checking and repairing the database, through
 * RepairDatabaseConfirmListener.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;

public class RepairDatabaseHandler extends ActionHandler {

	@Override
	public boolean isEnabled() {
		return BaseController.getDatabase().isLoggedInLocally();
	}

	@Override
	public void execute(ValueHolder value) {
		controller.openEditor(
			CMsg.getString("repairDatabaseHandler.checkAndRepairDialog.title"),
			CMsg.getString("repairDatabaseHandler.checkAndRepairDialog.message"),
			new RepairDatabaseConfirmListener(this),
			null);
	}
}
