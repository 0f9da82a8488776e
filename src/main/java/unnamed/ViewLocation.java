package unnamed;

/**
 * A location as command enablement sees it.
 */
public interface ViewLocation {

	/**
	 * The folder shown; its id names the data view.
	 */
	Folder getFolder();

	Object[] getSelection();

	boolean isReadOnly();
}
