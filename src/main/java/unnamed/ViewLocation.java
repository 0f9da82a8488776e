package unnamed;

/**
 * A location as command enablement sees it.
 */
public interface ViewLocation {

	Folder getFolder();

	/**
	 * The folder shown; its id names the data view.
	 */
	Folder getDataView();

	Object[] getSelection();

	boolean isReadOnly();
}
