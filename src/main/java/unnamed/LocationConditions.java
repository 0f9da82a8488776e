package unnamed;

/**
 * Tests on a location for item details' toolbar.
 */
public class LocationConditions {

	/**
	 * An item, not a folder, is focused.
	 */
	public static boolean isItemSelected(Location location) {
		// Falls back to the folder when nothing is selected, so a folder counts as no item.
		return location != null && location.getItem() != null && !(location.getItem() instanceof Folder);
	}
}
