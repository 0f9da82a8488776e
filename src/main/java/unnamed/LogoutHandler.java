/*
 * Locks the database on execute, and is enabled only while the database is logged in locally.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;

public class LogoutHandler extends ActionHandler {

	@Override
	public void execute(ValueHolder value) {
		controller.lockDatabase();
	}

	@Override
	public void refreshState() {
		setEnabled(BaseController.getDatabase().isLoggedInLocally());
	}
}
