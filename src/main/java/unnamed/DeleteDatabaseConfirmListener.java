package unnamed;

import com.fensalix.bfolders.base.Acceptor;

/**
 * Any accepted option deletes the database through closeDatabase; the option value is ignored.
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
