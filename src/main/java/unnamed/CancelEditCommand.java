package unnamed;

/**
 * Drops the pending changes of the item being edited and ends editing (command cancelEdit); enabled
 * like save.
 */
public class CancelEditCommand extends SaveCommand {

	@Override
	public void execute(ValueHolder value) {
		// Modified is cleared before editing ends, since the pending changes are already dropped.
		store.cancelEdit();
		controller.getNavigator().setModified(false);
		controller.getNavigator().setEditing(false);
	}
}
