package unnamed;

/**
 * Opens the card templates folder, where templates are edited (command editCardTemplates).
 */
public class SortMode57Command extends NavigationCommand {

	@Override
	protected void navigate(NavigationModel navigator) {
		openFixedFolder(true);
	}
}
