package unnamed;

/**
 * Opens the selected item for editing (command edit, outside the folder tree).
 */
public class EditCommand extends ActionHandler {

	@Override
	public void refreshState() {
		Location location = controller.getNavigator().getCurrent();
		// Disabled while already editing or read-only, so an edit is not begun twice.
		setEnabled(database.isLoggedInLocally() && location != null && LocationConditions.isItemSelected(location)
				&& !location.isEditing() && !location.isReadOnly());
	}

	@Override
	public void execute(ValueHolder value) {
		// The store begins the edit before the navigator switches to edit mode.
		store.beginEdit(controller.getNavigator().getCurrent().getItem());
		controller.getNavigator().setEditing(true);
	}
}
