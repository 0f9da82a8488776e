package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * Logs that the repair found no problems.
 */
class RepairDatabaseOkNotifier implements Runnable {

	final RepairDatabaseOperation operation;

	RepairDatabaseOkNotifier(RepairDatabaseOperation operation) {
		this.operation = operation;
	}

	public void run() {
		operation.repairHandler.controller.logEvent(
			CMsg.getString("repairDatabaseHandler.reportMessageDialog.title"),
			CMsg.getString("repairDatabaseHandler.reportMessageDialog.databaseOkMessage"));
	}
}
