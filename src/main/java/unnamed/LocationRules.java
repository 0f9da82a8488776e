package unnamed;

/**
 * Tests on a location for the item list's toolbar.
 */
public class LocationRules {

	/**
	 * Whether the list mixes items of several folders, so an item can be located in its folder.
	 */
	public static boolean canLocateItems(Location location) {
		// Trash is virtual but excluded. getFolder() must not return null here.
		return location != null && location.getFolder().isVirtual() && location.getFolder() != Folder.TRASH;
	}
}
