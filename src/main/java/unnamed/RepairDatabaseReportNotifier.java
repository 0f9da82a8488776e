package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * Shows the heading and the list of problems the repair found.
 */
class RepairDatabaseReportNotifier implements Runnable {

	final RepairDatabaseOperation operation;

	RepairDatabaseReportNotifier(RepairDatabaseOperation operation, StringBuilder sb) {
		this.operation = operation;
		this.sb = sb;
	}

	private final StringBuilder sb;

	public void run() {
		operation.repairHandler.controller.showNotice(
			CMsg.getString("repairDatabaseHandler.reportMessageDialog.title"),
			sb.toString());
	}
}
