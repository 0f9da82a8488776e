package unnamed;

/**
 * Saves the item being edited and ends editing (command save).
 */
public class SaveCommand extends ActionHandler {

	@Override
	public void refreshState() {
		Location location = controller.getNavigator().getCurrent();
		// Disabled while logged out, when there is no current location, or when nothing is being
		// edited.
		setEnabled(database.isLoggedInLocally() && location != null && location.isEditing());
	}

	@Override
	public void execute(ValueHolder value) {
		controller.saveAll();
		// A failed save keeps the edit, and the item stays in editing mode.
		if (store.getCurrent() == null) {
			controller.getNavigator().setEditing(false);
		}
	}
}
