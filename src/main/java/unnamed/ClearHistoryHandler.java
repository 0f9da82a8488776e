package unnamed;

/**
 * Clears the undo and redo history; enabled whenever a selection exists.
 */
public class ClearHistoryHandler extends StatefulActionHandler {

	@Override
	public void execute(ValueHolder value) {
		controller.resetSelection();
	}

	@Override
	protected ActionState createState() {
		return new ClearHistoryEnabledState(this);
	}
}
