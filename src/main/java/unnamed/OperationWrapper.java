/*
 * The reverse of OperationAdapter: wraps an Eclipse IUndoableOperation as this program's
 * Operation. Execute, undo and redo convert the monitor and adapter lookup to Eclipse types, call
 * the wrapped operation and convert its IStatus. An ExecutionException goes to BaseController's
 * handleThrowable and comes back as an error status instead of being thrown. Contexts are
 * converted with Converters in both directions.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IAdvancedUndoableOperation2;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;

public class OperationWrapper implements Operation {

    IUndoableOperation operation;

    public OperationWrapper(IUndoableOperation operation) {
        this.operation = operation;
    }

    public void addContext(OperationContext context) {
        operation.addContext(Converters.toUndoContext(context));
    }

    public boolean canExecute() {
        return operation.canExecute();
    }

    public boolean canRedo() {
        return operation.canRedo();
    }

    public boolean canUndo() {
        return operation.canUndo();
    }

    public void dispose() {
        operation.dispose();
    }

    public OperationStatus execute(IProgressMonitor m, AdapterLookup a) {
        try {
            return Converters.toStatus(operation.execute(
                    Converters.toEclipseMonitor(m), Converters.toAdaptable(a)));
        } catch (ExecutionException e) {
            BaseController.getInstance().handleThrowable(e);
            // The exception is kept in the status, so callers can read it through getException;
            // the severity is SEVERITY_ERROR (4).
            return new StatusImpl(OperationStatus.SEVERITY_ERROR, e.getMessage(), e);
        }
    }

    public OperationContext[] getContexts() {
        IUndoContext[] contextsIn = operation.getContexts();
        // Builds an array of the same length, converting each Eclipse context in order; an
        // operation with no contexts yields an empty array.
        OperationContext[] contextsOut = new OperationContext[contextsIn.length];
        for (int i = 0; i < contextsIn.length; i++) {
            contextsOut[i] = Converters.toOperationContext(contextsIn[i]);
        }
        return contextsOut;
    }

    public String getLabel() {
        return operation.getLabel();
    }

    public boolean hasContext(OperationContext context) {
        // A null context gives false without reaching the wrapped operation.
        return context != null ? operation.hasContext(Converters
                .toUndoContext(context)) : false;
    }

    public OperationStatus redo(IProgressMonitor m, AdapterLookup a) {
        try {
            return Converters.toStatus(operation.redo(
                    Converters.toEclipseMonitor(m), Converters.toAdaptable(a)));
        } catch (ExecutionException e) {
            BaseController.getInstance().handleThrowable(e);
            return new StatusImpl(OperationStatus.SEVERITY_ERROR, e.getMessage(), e);
        }
    }

    public void removeContext(OperationContext context) {
        // not supported
    }

    public OperationStatus undo(IProgressMonitor m, AdapterLookup a) {
        try {
            return Converters.toStatus(operation.undo(
                    Converters.toEclipseMonitor(m), Converters.toAdaptable(a)));
        } catch (ExecutionException e) {
            BaseController.getInstance().handleThrowable(e);
            return new StatusImpl(OperationStatus.SEVERITY_ERROR, e.getMessage(), e);
        }
    }

    public boolean runInBackground() {
        // Requires the wrapped operation to implement IAdvancedUndoableOperation2; any other
        // IUndoableOperation makes this cast throw ClassCastException.
        return ((IAdvancedUndoableOperation2) operation).runInBackground();
    }

}
