package unnamed;

/**
 * A change of the current location, as every kind of navigation listener sees it.
 */
public class NavigationEvent implements LocationChange, LocationStateChange, StateChange {

	/**
	 * Bit flags OR-ed into changes; ALL is 7, every kind of change at once.
	 */
	static final int FOLDER = 1;
	static final int SELECTION = 2;
	static final int METADATA = 4;
	static final int ALL = FOLDER | SELECTION | METADATA;

	private final Location location;
	private final int changes;
	private final Class sourceType;

	NavigationEvent(Location location, int changes, Class sourceType) {
		this.location = location;
		this.changes = changes;
		this.sourceType = sourceType;
	}

	/**
	 * The new location; null after logout.
	 */
	public Location getLocation() {
		return location;
	}

	public State getNewState() {
		return location;
	}

	/**
	 * The class that asked for the change, such as SelectionAction; null when unknown.
	 */
	public Class getSourceType() {
		return sourceType;
	}

	public boolean isLocationChange() {
		return (changes & FOLDER) != 0;
	}

	public boolean isItemChange() {
		return (changes & SELECTION) != 0;
	}

	/**
	 * The structure, folder and data view count as changed exactly when the folder changes.
	 */
	public boolean isStructureChanged() {
		return isLocationChange();
	}

	public boolean isItemChanged() {
		return isItemChange();
	}

	public boolean isMetadataChanged() {
		return (changes & METADATA) != 0;
	}

	public boolean isFolderChanged() {
		return isLocationChange();
	}

	public boolean isDataViewChanged() {
		return isLocationChange();
	}

	/**
	 * A folder change counts as a selection change even when no item flag is set.
	 */
	public boolean isSelectionChanged() {
		return isLocationChange() || isItemChange();
	}

	public boolean isStateChanged() {
		// False only when no flag is set.
		return changes != 0;
	}

	public boolean isDataChanged() {
		return isLocationChange() || isItemChange();
	}
}
