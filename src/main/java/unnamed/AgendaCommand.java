package unnamed;

/**
 * Shows the tasks of today (command agenda).
 */
public class AgendaCommand extends NavigationCommand {

	@Override
	protected void navigate(NavigationModel navigator) {
		// The navigator decides what today shows; this command only asks for it.
		navigator.showToday();
	}
}
