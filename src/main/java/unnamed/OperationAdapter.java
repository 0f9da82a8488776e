/*
 * Presents this program's Operation to the Eclipse operations framework as an IUndoableOperation.
 * Execute, undo and redo wrap the Eclipse monitor in a MonitorWrapper, convert the IAdaptable with
 * Converters.toAdapterLookup, call the matching Operation method and convert its status back. The
 * capability queries, label, dispose and runInBackground delegate directly. Contexts are not kept
 * per operation: every adapter reports only Converters.GLOBAL_CONTEXT.
 */
package unnamed;

import org.eclipse.core.commands.operations.IAdvancedUndoableOperation2;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class OperationAdapter implements IAdvancedUndoableOperation2,
        IUndoableOperation {

    Operation operation;

    public OperationAdapter(Operation operation) {
        this.operation = operation;
    }

    public void addContext(IUndoContext context) {
        // not supported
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

    public IStatus execute(IProgressMonitor m, IAdaptable a) {
        MonitorWrapper wrapper = new MonitorWrapper(m);
        return Converters.toEclipseStatus(operation.execute(wrapper, Converters
                .toAdapterLookup(a)));
    }

    public IUndoContext[] getContexts() {
        // A new one-element array is built per call, so a caller changing it cannot affect later
        // results.
        IUndoContext ctx[] = { Converters.GLOBAL_CONTEXT };
        return ctx;
    }

    public String getLabel() {
        return operation.getLabel();
    }

    public boolean hasContext(IUndoContext context) {
        // True when the given context matches the global one; a null context gives false instead
        // of a NullPointerException.
        return context != null ? context.matches(Converters.GLOBAL_CONTEXT)
                : false;
    }

    public IStatus redo(IProgressMonitor m, IAdaptable a) {
        MonitorWrapper wrapper = new MonitorWrapper(m);
        return Converters.toEclipseStatus(operation.redo(wrapper, Converters
                .toAdapterLookup(a)));
    }

    public void removeContext(IUndoContext context) {
        // not supported
    }

    public IStatus undo(IProgressMonitor m, IAdaptable a) {
        MonitorWrapper wrapper = new MonitorWrapper(m);
        return Converters.toEclipseStatus(operation.undo(wrapper, Converters
                .toAdapterLookup(a)));
    }

    public IStatus computeExecutionStatus(IProgressMonitor arg0) {
        return null;
    }

    public void setQuietCompute(boolean arg0) {
    }

    public boolean runInBackground() {
        return operation.runInBackground();
    }

}
