/*
 * Each action works on the controller's operation history through the undo context set in the
 * constructor. canExecute and getTarget ask that history whether and what it can undo. execute
 * defers the undo with runLater, then passes it to handleRequest as a monitored runnable, so the
 * undo gets a progress monitor and any CommandExecutionException goes to handleThrowable.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

/**
 * Undoes the last operation of the shared history, like RedoHandler redoes (command undo).
 */
public class UndoCommand extends ObservableActionHandler {

	public UndoCommand() {
		setUndoContext(Converters.toOperationContext(Converters.UNDO_CONTEXT));
	}

	@Override
	public void execute(ValueHolder value) {
		controller.runLater(new Runnable() {
			public void run() {
				controller.handleRequest(new MonitoredRunnable() {
					public void run(IProgressMonitor monitor) {
						try {
							controller.getOperationHistory().undo(getUndoContext(), monitor, null);
						} catch (CommandExecutionException ex) {
							controller.handleThrowable(ex);
						}
					}
				}, null);
			}
		});
	}

	@Override
	public void updateAction() {
		controller.setValue(this, "com.fensalix.bfolders.undo");
	}

	@Override
	protected ActionState createState() {
		return new ActionState() {
			public void configure(StateConfig config) {
				config.includeHidden = true;
			}

			// The state configuration includes hidden contexts, yet accept refuses a hidden one,
			// so the handler applies only in a visible context where something can be undone.
			public boolean accept(StateContext context) {
				return !context.hidden && canExecute();
			}
		};
	}

	@Override
	public void clearAction() {
		controller.getOperationHistory().discardContext(null, true, false, false);
	}

	@Override
	public boolean canExecute() {
		return controller.getOperationHistory().canUndo(undoContext);
	}

	@Override
	public Operation getTarget() {
		return controller.getOperationHistory().getUndoOperation(undoContext);
	}

	@Override
	public String getLabelFormat() {
		return CMsg.getString("undoHandler.undo");
	}
}
