package unnamed;

/**
 * Undoes on the selection.
 */
public class SelectionUndoHandler extends SelectionActionHandler {

	@Override
	public void execute(ValueHolder value) {
		applyToSelection(false);
	}
}
