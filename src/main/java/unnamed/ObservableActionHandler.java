/*
 * Each handler registers an ActionEventListener with the controller's operation history when
 * constructed, and history events come back to handleEvent through runWhenIdle. Subclasses supply
 * updateAction, clearAction, canExecute, getTarget and getLabelFormat; accept hands a UI element
 * to ActionLabelUpdater, which builds the label from them.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;

import org.eclipse.core.commands.operations.OperationHistoryEvent;

/**
 * Updates the action's label and state from the operation history's events.
 */
public abstract class ObservableActionHandler extends StatefulActionHandler implements ElementConsumer {

	/**
	 * Field initializers run before the constructor body, so the listener exists by the time it is
	 * registered.
	 */
	protected HistoryListener listener = new ActionEventListener(this);

	protected OperationContext undoContext;

	public ObservableActionHandler() {
		controller.getOperationHistory().addListener(listener);
	}

	void handleEvent(HistoryEvent event) {
		// Event types not listed here are ignored.
		switch (event.getType()) {
		case OperationHistoryEvent.OPERATION_ADDED:
		case OperationHistoryEvent.OPERATION_REMOVED:
		case OperationHistoryEvent.REDONE:
		case OperationHistoryEvent.UNDONE: {
			updateAction();
			break;
		}

		case OperationHistoryEvent.OPERATION_CHANGED: {
			updateAction();
			break;
		}

		// A failed operation clears before the refresh.
		case OperationHistoryEvent.OPERATION_NOT_OK: {
			clearAction();
			updateAction();
			break;
		}

		}
	}

	public void accept(final UiElement element) {
		// The label is set later, on an idle pass, not during accept.
		BaseController.getInstance().runWhenIdle(new ActionLabelUpdater(this, element));
	}

	public abstract void updateAction();

	public abstract void clearAction();

	public abstract boolean canExecute();

	public abstract Operation getTarget();

	public abstract String getLabelFormat();

	/**
	 * Changing the context refreshes the action right away.
	 */
	public void setUndoContext(OperationContext undoContext) {
		this.undoContext = undoContext;
		updateAction();
	}

	public OperationContext getUndoContext() {
		return undoContext;
	}
}
