package unnamed;

/**
 * Opens the card templates folder, where templates are edited (command editCardTemplates).
 */
public class EditCardTemplatesCommand extends NavigationCommand {

	@Override
	protected void navigate(NavigationModel navigator) {
		// True picks the card templates folder; EditTaskContextsCommand passes false.
		openFixedFolder(true);
	}
}
