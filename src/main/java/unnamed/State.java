package unnamed;

/**
 * The shown folder and focused item, as the toolbar describes them.
 */
public interface State {

	Folder getFolder();

	Object getItem();
}
