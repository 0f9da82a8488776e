/*
 * Redoes in the owning handler's current undo context with the given monitor; a
 * CommandExecutionException goes to the controller's handler instead of propagating.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

class RedoTask implements MonitoredRunnable {

	final RedoRunnable owner;

	RedoTask(RedoRunnable owner) {
		this.owner = owner;
	}

	public void run(IProgressMonitor monitor) {
		try {
			owner.owner.controller.getOperationHistory().redo(owner.owner.getUndoContext(), monitor, null);
		} catch (CommandExecutionException ex) {
			owner.owner.controller.handleThrowable(ex);
		}
	}
}
