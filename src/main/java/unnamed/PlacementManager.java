package unnamed;

/**
 * Decides where new items go and shows them afterwards; the navigator is the one implementation.
 */
public interface PlacementManager {

	/**
	 * Null while logged out.
	 */
	Placement getPlacement();

	/**
	 * The result is meant to be passed to restore once the change is done.
	 */
	Placement getRestorePlacement(Placement placement);

	void restore(Placement placement, Object[] items);
}
