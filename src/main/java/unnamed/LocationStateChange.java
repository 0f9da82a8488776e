package unnamed;

/**
 * A change of the current location as the command sources see it.
 */
public interface LocationStateChange {

	/**
	 * The location after the change; the flags say which parts changed.
	 */
	ViewLocation getLocation();

	boolean isDataViewChanged();

	boolean isFolderChanged();

	boolean isSelectionChanged();
}
