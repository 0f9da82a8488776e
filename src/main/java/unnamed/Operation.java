package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * An undoable operation that does not depend on Eclipse types.
 */
public interface Operation {

    void addContext(OperationContext context);

    /**
     * Whether the receiver can be executed.
     * 
     * @return <code>true</code> if the receiver is executable.
     */
    boolean canExecute();

    boolean canRedo();

    boolean canUndo();

    void dispose();

    OperationStatus execute(IProgressMonitor m, AdapterLookup a);

    OperationContext[] getContexts();

    String getLabel();

    /**
     * Returns true if this operation is associated with the given context.
     * 
     * @param context
     *            the undo context to check for.
     * 
     * @return <code>true</code> if the receiver matches the given context.
     */
    boolean hasContext(OperationContext context);

    OperationStatus redo(IProgressMonitor m, AdapterLookup a);

    OperationStatus undo(IProgressMonitor m, AdapterLookup a);

    void removeContext(OperationContext context);

    /**
     * True if the operation should run in a background thread.
     */
    public boolean runInBackground();
}
