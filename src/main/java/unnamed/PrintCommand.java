package unnamed;

/**
 * Prints the selected items with what they contain (command print); enabled like the default
 * command of the item list.
 */
public class PrintCommand extends DefaultItemListHandler {

	@Override
	public void execute(ValueHolder value) {
		// Runs the job directly; PrintJob needs the UI thread, so this must run on it.
		new PrintJob().run();
	}
}
