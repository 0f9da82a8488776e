/*
 * Starts the optimize transaction once the confirmation is accepted; the option value is not used.
 */
package unnamed;

import com.fensalix.bfolders.base.Acceptor;

class OptimizeDatabaseConfirmListener implements Acceptor {

	final OptimizeDatabaseHandler handler;

	OptimizeDatabaseConfirmListener(OptimizeDatabaseHandler handler) {
		this.handler = handler;
	}

	public void accept(Object option) {
		handler.controller.startOperation(new OptimizeDatabaseTransaction(), null);
	}
}
