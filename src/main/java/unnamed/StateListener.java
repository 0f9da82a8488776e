package unnamed;

/**
 * Told of navigation state changes, unlike base.StateListener, which settings use.
 */
public interface StateListener {

	/**
	 * Called for each navigation change; the new state may be null after logout.
	 */
	void onStateChanged(StateChange change);
}
