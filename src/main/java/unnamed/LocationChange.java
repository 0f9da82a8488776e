package unnamed;

/**
 * A change of the current location as item details sees it.
 */
public interface LocationChange {

	/**
	 * Location fields are final, so the returned location stays as it was.
	 */
	Location getLocation();

	boolean isItemChanged();

	boolean isMetadataChanged();

	boolean isStructureChanged();
}
