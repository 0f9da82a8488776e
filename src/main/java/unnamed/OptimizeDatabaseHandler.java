/*
 * Asks for confirmation first, then optimizes through OptimizeDatabaseConfirmListener.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;

public class OptimizeDatabaseHandler extends ActionHandler {

	@Override
	public boolean isEnabled() {
		return BaseController.getDatabase().isLoggedInLocally();
	}

	@Override
	public void execute(ValueHolder value) {
		controller.openEditor(
			CMsg.getString("optimizeDatabaseHandler.optimizeDatabaseMessageDialog.title"),
			CMsg.getString("optimizeDatabaseHandler.optimizeDatabaseMessageDialog.message"),
			new OptimizeDatabaseConfirmListener(this),
			null);
	}
}
