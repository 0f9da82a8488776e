package unnamed;

/**
 * Opens the task contexts folder, where contexts are edited (command editTaskContexts).
 */
public class EditTaskContextsCommand extends NavigationCommand {

	@Override
	protected void navigate(NavigationModel navigator) {
		// False picks the task contexts folder; EditCardTemplatesCommand passes true.
		openFixedFolder(false);
	}
}
