package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * Shows the count from the optimize run; the result fills the message's format argument.
 */
class OptimizeDatabaseDoneNotifier implements Runnable {

	final OptimizeDatabaseTransaction transactionOwner;

	OptimizeDatabaseDoneNotifier(OptimizeDatabaseTransaction transactionOwner, int result) {
		this.transactionOwner = transactionOwner;
		this.result = result;
	}

	private final int result;

	public void run() {
		transactionOwner.controller.showNotice(
			CMsg.getString("optimizeDatabaseHandler.databaseOptimizedMessegeDialog.title"),
			String.format(CMsg.getString("optimizeDatabaseHandler.databaseOptimizedMessegeDialog.message"), result));
	}
}
