package unnamed;

/**
 * Something whose state can be refreshed.
 */
public interface Refreshable {

    /**
     * Brings the object's state up to date.
     */
    public void refresh();

}
