/*
 * Runs a selection change under SafeRunner, applying it inside a transaction through
 * SelectionTransactionTask with a NullProgressMonitor.
 */
package unnamed;

import org.eclipse.jface.util.SafeRunnable;

class SafeSelectionRunnable extends SafeRunnable {

	final SelectionHandler listener;
	private final Object selection;

	SafeSelectionRunnable(SelectionHandler listener, Object selection) {
	    this.listener = listener;
	    this.selection = selection;
    }

	public void run() {
	    TransactionRunner.run(new SelectionTransactionTask(this, selection), new NullProgressMonitor(), false);
	}
}
