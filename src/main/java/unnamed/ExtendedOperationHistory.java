package unnamed;

/**
 * Adds busy and lock queries to the operation history.
 */
public interface ExtendedOperationHistory extends OperationHistory {

    /**
     * Return true if history is busy.
     * 
     * @return true if history is busy.
     */
    public boolean isBusy();

    /**
     * Is operation history locked?
     * 
     * @return true if operation history is locked.
     */
    public boolean isLocked();

    /** True when an operation can be undone. */
    default boolean canGoBack() {
        return !isBusy();
    }

    /** True when an operation can be redone. */
    default boolean canGoForward() {
        return !isLocked();
    }

}
