package unnamed;

/**
 * Opens the parent of the current container (command goUp).
 */
public class SortMode47Command extends NavigationCommand {

	@Override
	protected boolean canNavigate(NavigationModel navigator) {
		return navigator.canGoUp();
	}

	@Override
	protected void navigate(NavigationModel navigator) {
		navigator.goUp();
	}
}
