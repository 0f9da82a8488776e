package unnamed;

/**
 * Refreshes the UI; enabled whenever a selection exists.
 */
public class UndoHandler extends StatefulActionHandler {

	@Override
	public void execute(ValueHolder value) {
		controller.refreshUi();
	}

	@Override
	protected ActionState createState() {
		return new UndoEnabledState(this);
	}
}
