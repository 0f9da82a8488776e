package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;

/**
 * Redoes from the current history item through the shared view.
 */
public class RedoHandler extends ObservableActionHandler {

	@Override
	public void execute(ValueHolder value) {
		BaseController.getInstance().runLater(new RedoRunnable(this));
	}

	@Override
	public void updateAction() {
		BaseController.getInstance().setValue(this, "com.fensalix.bfolders.redo");
	}

	@Override
	protected ActionState createState() {
		return new RedoFilter(this);
	}

	@Override
	public void clearAction() {
		// Clears the view's current item.
		controller.getOperationHistory().discardContext(null, false, true, false);
	}

	@Override
	public boolean canExecute() {
		return controller.getOperationHistory().canRedo(currentItem);
	}

	@Override
	public Operation getTarget() {
		return controller.getOperationHistory().getRedoOperation(currentItem);
	}

	@Override
	public String getLabelFormat() {
		return CMsg.getString("redoHandler.redo");
	}
}
