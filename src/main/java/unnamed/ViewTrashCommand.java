package unnamed;

/**
 * Shows the items in the trash (command viewTrash).
 */
public class ViewTrashCommand extends NavigationCommand {

	/**
	 * Opening the trash is a navigation step like the other navigation commands.
	 */
	@Override
	protected void navigate(NavigationModel navigator) {
		// The navigator lists the trashed items in the current view.
		navigator.showTrash();
	}
}
