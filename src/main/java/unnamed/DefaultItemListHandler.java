package unnamed;

/**
 * Opens the item selected in the item list (command default in the item list).
 */
public class DefaultItemListHandler extends ActionHandler {

	@Override
	public void refreshState() {
		// Enabled only with a local login and a current location that has a selection.
		Location location = database.isLoggedInLocally() ? controller.getNavigator().getCurrent() : null;
		setEnabled(location != null && location.getSelection() != null);
	}

	@Override
	public void execute(ValueHolder value) {
		new OpenItemAction(controller).execute();
	}
}
