package unnamed;

/**
 * Shows the tasks of today (command agenda).
 */
public class SortMode50Command extends NavigationCommand {

	@Override
	protected void navigate(NavigationModel navigator) {
		navigator.showToday();
	}
}
