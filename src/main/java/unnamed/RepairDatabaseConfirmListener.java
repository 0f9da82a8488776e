/*
 * On confirmation, sends a RepairDatabaseOperation through handleRequest, with an error listener
 * that passes failures to the controller's handler.
 */
package unnamed;

import com.fensalix.bfolders.base.Acceptor;

class RepairDatabaseConfirmListener implements Acceptor {

	final RepairDatabaseHandler handler;

	RepairDatabaseConfirmListener(RepairDatabaseHandler handler) {
		this.handler = handler;
	}

	public void accept(Object option) {
		handler.controller.handleRequest(new RepairDatabaseOperation(handler),
			new RepairDatabaseErrorListener(this));
	}
}
