/*
 * Implements the application's operation history over the single workbench IOperationHistory,
 * converting operations, contexts, monitors, statuses and lookups through Converters. Execute,
 * undo and redo pass an ExecutionException to the base controller and return an error status
 * instead of throwing. Each listener is wrapped in a HistoryListenerAdapter that is registered
 * with the workbench history and also kept in a local list, so removeListener can find it again.
 * The two emptiness checks always use Converters.UNDO_CONTEXT, while the other queries use the
 * context the caller passes in.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryFactory;

public class OperationHistoryService implements ExtendedOperationHistory {
    /**
     * Holds one adapter for each addListener call, in insertion order; adding the same listener
     * twice creates two adapters.
     */
    List listeners = new LinkedList();
    
    @Override
    public boolean isUndoHistoryEmpty() {
        IUndoableOperation[] undoHistory = OperationHistoryFactory.getOperationHistory().getUndoHistory(Converters.UNDO_CONTEXT);
        // Counts only operations recorded under the fixed application undo context, whatever other
        // contexts exist.
        return undoHistory.length==0;
    }
    
    @Override
    public boolean isRedoHistoryEmpty() {
        IUndoableOperation[] redoHistory = OperationHistoryFactory.getOperationHistory().getRedoHistory(Converters.UNDO_CONTEXT);
        return redoHistory.length==0;
    }
    
    /**
     * Execution errors are reported and returned as a status with SEVERITY_ERROR instead of being
     * thrown.
     */
    @Override
    public OperationStatus execute(Operation operation, IProgressMonitor monitor, AdapterLookup lookup) {
        try {
            // A non-OK status returned by the workbench is converted and returned as is; only a
            // thrown exception is reported.
            return Converters.toStatus(OperationHistoryFactory.getOperationHistory().execute(Converters.toEclipseOperation(operation), Converters.toEclipseMonitor(monitor), Converters.toAdaptable(lookup)));
        } catch (ExecutionException e) {
            BaseController.getInstance().handleThrowable(e);

            return new StatusImpl(
                    OperationStatus.SEVERITY_ERROR,
                    e.getMessage(),
                    e);
        }
    }

    @Override
    public OperationStatus undo(OperationContext context, IProgressMonitor monitor, AdapterLookup lookup) {
        try {
            // Undoes the most recent operation for the converted context; failures are handled
            // exactly as in execute.
            return Converters.toStatus(OperationHistoryFactory.getOperationHistory().undo(Converters.toUndoContext(context), Converters.toEclipseMonitor(monitor), Converters.toAdaptable(lookup)));
        } catch (ExecutionException e) {
            BaseController.getInstance().handleThrowable(e);

            return new StatusImpl(
                    OperationStatus.SEVERITY_ERROR,
                    e.getMessage(),
                    e);
        }
    }

    @Override
    public OperationStatus redo(OperationContext context, IProgressMonitor monitor, AdapterLookup lookup) {
        try {
            return Converters.toStatus(OperationHistoryFactory.getOperationHistory().redo(Converters.toUndoContext(context), Converters.toEclipseMonitor(monitor), Converters.toAdaptable(lookup)));
        } catch (ExecutionException e) {
            BaseController.getInstance().handleThrowable(e);

            return new StatusImpl(
                    OperationStatus.SEVERITY_ERROR,
                    e.getMessage(),
                    e);
        }
    }

    @Override
    public void addOperation(Operation operation) {
        // Records the operation in the workbench history without executing it.
        OperationHistoryFactory.getOperationHistory().add(Converters.toEclipseOperation(operation));
    }

    @Override
    public Operation getUndoOperation(OperationContext context) {
        // Gives null for a null context without touching the workbench history, and also when that
        // context has nothing to undo.
        if (context!=null) {
            IUndoableOperation undoOperation = OperationHistoryFactory.getOperationHistory().getUndoOperation(Converters.toUndoContext(context));
            if (undoOperation!=null) {
                return Converters.toOperation(undoOperation);
            }
        }
        return null;
        
    }

    @Override
    public Operation getRedoOperation(OperationContext context) {
        if (context!=null) {
            IUndoableOperation redoOperation = OperationHistoryFactory.getOperationHistory().getRedoOperation(Converters.toUndoContext(context));
            if (redoOperation!=null) {
                return Converters.toOperation(redoOperation);
            }
        }
        return null;
    }

    @Override
    public Operation[] getUndoHistory(OperationContext context) {
        return null;
    }

    @Override
    public Operation[] getRedoHistory(OperationContext context) {
        return null;
    }

    /**
     * Delegates to canUndo on the workbench history, and canRedo below to canRedo; a null
     * context gives false.
     */
    @Override
    public boolean canUndo(OperationContext context) {
        if (context==null) {
            return false;
        }
        return OperationHistoryFactory.getOperationHistory().canUndo(Converters.toUndoContext(context));
    }

    @Override
    public boolean canRedo(OperationContext context) {
        if (context==null) {
            return false;
        }
        return OperationHistoryFactory.getOperationHistory().canRedo(Converters.toUndoContext(context));
    }

    @Override
    public void addListener(HistoryListener operationsListener) {
        // The adapter holds this service so it can convert incoming events.
        HistoryListenerAdapter adapter = new HistoryListenerAdapter(this, operationsListener);
        OperationHistoryFactory.getOperationHistory().addOperationHistoryListener(adapter);
        this.listeners.add(adapter);
    }

    @Override
    public void removeListener(HistoryListener operationsListener) {
        ListIterator iter=this.listeners.listIterator();
        while (iter.hasNext()) {
            HistoryListenerAdapter adapter=(HistoryListenerAdapter) iter.next();
            // Matching is by reference and stops at the first hit, so a listener added twice must
            // be removed twice.
            if (adapter.listener==operationsListener) {
                OperationHistoryFactory.getOperationHistory().removeOperationHistoryListener(adapter);
                iter.remove();
                break;
            }
        }
    }

    @Override
    public void clear() {
        // No implementation
    }

    @Override
    public void discardContext(OperationContext context, boolean undo, boolean redo, boolean invalidated) {
        IOperationHistory operationHistory = OperationHistoryFactory.getOperationHistory();
        // The three flags go unchanged to IOperationHistory.dispose for the converted context.
        operationHistory.dispose(Converters.toUndoContext(context), undo, redo, invalidated);
    }

}
