package unnamed;

/**
 * Returns to the previous location (command goBack).
 */
public class GoBackCommand extends NavigationCommand {

	@Override
	protected boolean canNavigate(NavigationModel navigator) {
		// Whether there is an earlier location to return to.
		return navigator.canGoBack();
	}

	@Override
	protected void navigate(NavigationModel navigator) {
		navigator.goBack();
	}
}
