package unnamed;

/**
 * Refreshes the UI; enabled whenever a selection exists.
 */
public class RefreshUiCommand extends StatefulActionHandler {

	@Override
	public void execute(ValueHolder value) {
		controller.refreshUi();
	}

	@Override
	protected ActionState createState() {
		return new RefreshUiEnabledState(this);
	}
}
