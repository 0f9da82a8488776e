package unnamed;

/**
 * Opens the first selected item of the current location: a container is entered, another item is
 * shown.
 */
public class OpenItemAction {

	private final AppController app;

	public OpenItemAction(AppController app) {
		this.app = app;
	}

	/**
	 * Only the first selected item is opened; with no location or an empty selection nothing
	 * happens.
	 */
	public void execute() {
		Location location = app.getNavigator().getCurrent();
		Object[] selection = location == null ? null : location.getSelection();
		if (selection != null && selection.length > 0) {
			app.getNavigator().openItem(selection[0]);
		}
	}
}
