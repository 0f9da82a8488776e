package unnamed;

/**
 * A location as the navigator restores it: folder and focused item.
 */
public interface NavigationLocation {

	/**
	 * Location implements this, and refreshLocation returns the current one as it.
	 */
	Folder getFolder();

	Object getItem();
}
