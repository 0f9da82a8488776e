package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;

/**
 * Redoes the last undone operation of the undo context in the operation history.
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
		// Discards the operations that could be redone.
		controller.getOperationHistory().discardContext(null, false, true, false);
	}

	@Override
	public boolean canExecute() {
		return controller.getOperationHistory().canRedo(undoContext);
	}

	@Override
	public Operation getTarget() {
		return controller.getOperationHistory().getRedoOperation(undoContext);
	}

	@Override
	public String getLabelFormat() {
		return CMsg.getString("redoHandler.redo");
	}
}
