package unnamed;

/**
 * The items a command works on, with the folder they were chosen in.
 */
public class Selection {

	private final Location location;
	private final Object[] items;
	private final boolean readOnly;

	Selection(Location location, Object[] items, boolean readOnly) {
		this.location = location;
		this.items = items;
		this.readOnly = readOnly;
	}

	/**
	 * Null when nothing is selected.
	 */
	public Object[] getItems() {
		return items;
	}

	public Object getFirstItem() {
		// Precondition: items is either null or holds at least one item.
		return items == null ? null : items[0];
	}

	/**
	 * The folder the items were chosen in; items in the trash are not writable.
	 */
	public Folder getFolder() {
		// Throws if the selection was made without a location.
		return location.getFolder();
	}

	/**
	 * True when the items must not be changed, such as the root folder.
	 */
	public boolean isReadOnly() {
		return readOnly;
	}
}
