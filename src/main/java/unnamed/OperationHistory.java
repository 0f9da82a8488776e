package unnamed;

import com.fensalix.db.IProgressMonitor;

public interface OperationHistory {

    /**
     * The values 1, 2 and 3 are distinct mode codes.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    public static final int MODE_ALL = 3;

    public void addOperation(Operation operation);

    /**
     * Executes the specified operation.
     * 
     * @param operation
     *            operation to be executed.
     * @param monitor
     *            a progress monitor
     * @param info
     *            an adapter lookup that can be used by clients to supply
     *            additional information required to execute the operation
     * @return the status from executing the operation
     * 
     * @see Operation
     */
    OperationStatus execute(Operation operation, IProgressMonitor monitor,
            AdapterLookup info);

    /**
     * Undo the operation of the specified context.
     * 
     * @param context
     *            The target context used to identify the operation to be
     *            undone.
     * @param monitor
     *            a progress monitor
     * @param info
     *            an adapter lookup that can be used by clients to supply
     *            additional information required to undo the operation
     * @return the status from undoing the operation
     * 
     * @see Operation
     */
    OperationStatus undo(OperationContext context, IProgressMonitor monitor,
            AdapterLookup info) throws CommandExecutionException;

    /**
     * Redoes the next operation in the given context's redo history and returns the resulting
     * status; info lets clients supply extra data, as for undo.
     */
    OperationStatus redo(OperationContext context, IProgressMonitor monitor,
            AdapterLookup info) throws CommandExecutionException;

    /**
     * Answer the operation whose <code>undo</code> would be invoked given the
     * specified undo context.
     * 
     * @param context
     *            the undo context being queried
     * @return the next operation in the given context's history
     */
    Operation getUndoOperation(OperationContext context);

    /**
     * Answers the operation whose redo would be invoked for the given context.
     */
    Operation getRedoOperation(OperationContext context);

    /**
     * Answer the list of operations that <code>undo</code> will traverse for
     * the given context.
     * 
     * @param context
     *            the undo context being queried
     * @return the operations in the given context's history
     */
    Operation[] getUndoHistory(OperationContext context);

    /**
     * Answer the list of operations that <code>redo</code> will traverse for
     * the given context.
     * 
     * @param context
     *            the undo context being queried
     * @return the operations in the given context's history
     */
    Operation[] getRedoHistory(OperationContext context);
    
    /**
     * True if the given context has an operation that can be undone.
     */
    boolean canUndo(OperationContext context);

    /**
     * True if the given context has an operation that can be redone.
     */
    boolean canRedo(OperationContext context);

    /**
     * Registers a listener for history events.
     */
    public void addListener(HistoryListener listener);

    public void removeListener(HistoryListener listener);

    /**
     * Clear the specified context from all operations and discard references to
     * them.
     * 
     * @param context
     *            the undo context being discarded
     */
    public void discardContext(OperationContext context, boolean undo, boolean redo, boolean invalidated);

    /**
     * Clear ALL operations from the history manager.
     */
    public void clear();
}
