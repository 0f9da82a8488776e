package unnamed;

/**
 * Tells the navigator which items the user selected in the item list.
 */
public class SelectionAction {

	private final Object[] items;

	private final AppController app;

	public SelectionAction(Object[] items, AppController app) {
		this.items = items;
		this.app = app;
	}

	public void execute() {
		// Passes its own class as the source of the selection change, as SelectAllCommand does.
		app.getNavigator().select(items, SelectionAction.class);
	}
}
