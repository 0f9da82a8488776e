package unnamed;

/**
 * Listener for history events.
 *
 */
public interface HistoryListener {

    /**
     * Called for each history event.
     */
    public void onEvent(HistoryEvent event);

}
