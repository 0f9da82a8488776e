package unnamed;

/**
 * Drops the pending changes of the item being edited and ends editing (command cancelEdit).
 */
public class SortMode17Command extends ActionHandler {

	@Override
	public void refreshState() {
		Location location = controller.getNavigator().getCurrent();
		setEnabled(database.isLoggedInLocally() && location != null && location.isEditing());
	}

	@Override
	public void execute(ValueHolder value) {
		store.cancelEdit();
		controller.getNavigator().setModified(false);
		controller.getNavigator().setEditing(false);
	}
}
