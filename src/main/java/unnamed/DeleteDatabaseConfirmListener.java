package unnamed;

import com.fensalix.bfolders.base.Acceptor;

/**
 * Any accepted option closes the database; the option value is ignored.
 */
class DeleteDatabaseConfirmListener implements Acceptor {

	final DeleteDatabaseHandler handler;

	DeleteDatabaseConfirmListener(DeleteDatabaseHandler handler) {
		this.handler = handler;
	}

	public void accept(Object option) {
		handler.controller.closeDatabase();
	}
}
