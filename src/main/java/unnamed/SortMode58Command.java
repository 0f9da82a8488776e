package unnamed;

/**
 * Opens the task contexts folder, where contexts are edited (command editTaskContexts).
 */
public class SortMode58Command extends NavigationCommand {

	@Override
	protected void navigate(NavigationModel navigator) {
		openFixedFolder(false);
	}
}
