package unnamed;

/**
 * Opens the parent of the current container (command goUp).
 */
public class GoUpCommand extends NavigationCommand {

	@Override
	protected boolean canNavigate(NavigationModel navigator) {
		// Whether the current location has a parent to open.
		return navigator.canGoUp();
	}

	@Override
	protected void navigate(NavigationModel navigator) {
		navigator.goUp();
	}
}
