package unnamed;

/**
 * Opens the container of the item selected in search results or a virtual folder and selects it
 * there (command locate).
 */
public class LocateCommand extends NavigationCommand {

	@Override
	protected boolean canNavigate(NavigationModel navigator) {
		Location location = navigator.getCurrent();
		// ITEM locations already show the container. A non-null selection is never empty, because
		// Location stores an empty one as null.
		return location != null && location.getSelection() != null && location.getKind() != LocationKind.ITEM;
	}

	@Override
	protected void navigate(NavigationModel navigator) {
		// Only the first selected item is located.
		navigator.locate(navigator.getCurrent().getSelection()[0]);
	}
}
