/*
 * Subclasses supply runOperation; run calls it directly, while execute wraps run so any exception
 * goes to the controller and comes back as an error status carrying its message. Undo and redo
 * answer a cancel status, and canUndo and canRedo are false. Contexts are kept in insertion order.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the program's operations. run hands failures to its caller; execute, which the
 * operation history calls, reports them to the controller and returns an error status instead.
 * Operations are not undoable.
 */
public abstract class AbstractOperation implements Operation, MonitoredRunnable {

	/**
	 * Taken from the program-wide controller when the operation is built.
	 */
	protected final AppController controller = AppController.get();

	private final String label;

	/**
	 * A list, so adding one context twice keeps both copies and remove drops only the first.
	 */
	private final List contexts = new ArrayList();

	protected AbstractOperation() {
		this("");
	}

	protected AbstractOperation(String label) {
		this.label = label;
	}

	protected abstract void runOperation(IProgressMonitor monitor);

	public void run(IProgressMonitor monitor) {
		runOperation(monitor);
	}

	public OperationStatus execute(IProgressMonitor m, AdapterLookup a) {
		try {
			run(m);
			return StatusImpl.OK;
		} catch (Exception e) {
			controller.handleThrowable(e);
			return new StatusImpl(OperationStatus.SEVERITY_ERROR, e.getMessage(), e);
		}
	}

	public OperationStatus undo(IProgressMonitor m, AdapterLookup a) {
		return new StatusImpl(OperationStatus.SEVERITY_CANCEL, "", null);
	}

	public OperationStatus redo(IProgressMonitor m, AdapterLookup a) {
		return new StatusImpl(OperationStatus.SEVERITY_CANCEL, "", null);
	}

	public boolean canExecute() {
		return true;
	}

	public boolean canUndo() {
		return false;
	}

	public boolean canRedo() {
		return false;
	}

	public String getLabel() {
		return label;
	}

	public boolean runInBackground() {
		return false;
	}

	public void dispose() {
	}

	public void addContext(OperationContext context) {
		contexts.add(context);
	}

	public void removeContext(OperationContext context) {
		contexts.remove(context);
	}

	public OperationContext[] getContexts() {
		// Builds a new array on each call, so changing it leaves the list as it was.
		return (OperationContext[]) contexts.toArray(new OperationContext[contexts.size()]);
	}

	public boolean hasContext(OperationContext context) {
		return contexts.contains(context);
	}
}
