package unnamed;

/**
 * Prints the selected items with what they contain (command print).
 */
public class PrintCommand extends ActionHandler {

	@Override
	public void refreshState() {
		Location location = database.isLoggedInLocally() ? controller.getNavigator().getCurrent() : null;
		setEnabled(location != null && location.getSelection() != null);
	}

	@Override
	public void execute(ValueHolder value) {
		new PrintJob().run();
	}
}
