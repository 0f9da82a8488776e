package unnamed;

/**
 * Adds queries for an empty undo or redo history to the operation history.
 */
public interface ExtendedOperationHistory extends OperationHistory {

    /**
     * Return true if the undo history is empty.
     * 
     * @return true if the undo history is empty.
     */
    public boolean isUndoHistoryEmpty();

    /**
     * Is the redo history empty?
     * 
     * @return true if the redo history is empty.
     */
    public boolean isRedoHistoryEmpty();

    /** True when an operation can be undone. */
    default boolean canUndo() {
        return !isUndoHistoryEmpty();
    }

    /** True when an operation can be redone. */
    default boolean canRedo() {
        return !isRedoHistoryEmpty();
    }

}
