package unnamed;

/**
 * Returns to the previous location (command goBack).
 */
public class SortMode48Command extends NavigationCommand {

	@Override
	protected boolean canNavigate(NavigationModel navigator) {
		return navigator.canGoBack();
	}

	@Override
	protected void navigate(NavigationModel navigator) {
		navigator.goBack();
	}
}
