package unnamed;

/**
 * Undoes the last operation; enabled whenever a selection exists.
 */
public class UndoHandler extends StatefulActionHandler {

	@Override
	public void execute(ValueHolder value) {
		controller.undo();
	}

	@Override
	protected ActionState createState() {
		return new UndoEnabledState(this);
	}
}
