/*
 * Queued by RepairDatabaseOperation through runDelayed, with a delay of 1000, when the repair
 * reported no problems; it shows a notice with the report title.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * Tells that the repair found no problems.
 */
class RepairDatabaseOkNotifier implements Runnable {

	final RepairDatabaseOperation operation;

	RepairDatabaseOkNotifier(RepairDatabaseOperation operation) {
		this.operation = operation;
	}

	public void run() {
		operation.repairHandler.controller.showNotice(
			CMsg.getString("repairDatabaseHandler.reportMessageDialog.title"),
			CMsg.getString("repairDatabaseHandler.reportMessageDialog.databaseOkMessage"));
	}
}
