package unnamed;

/**
 * The items of the drag in progress, set when a drag starts in the item list and read by the drop
 * rules and the drop actions.
 */
public class DragState {

    private Object[] items;

    /**
     * Both accessors synchronize on this object; the array is stored as given, not copied.
     */
    public synchronized void setItems(Object[] items) {
        this.items = items;
    }

    public synchronized Object[] getItems() {
        return items;
    }
}
