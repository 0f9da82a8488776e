package unnamed;

/**
 * A change of the navigation state; the new state is null after logout.
 */
public interface StateChange {

	/**
	 * Null after logout, so listeners check it before use.
	 */
	State getNewState();

	boolean isDataChanged();

	boolean isStateChanged();
}
