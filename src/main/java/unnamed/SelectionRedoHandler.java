package unnamed;

/**
 * Redoes on the selection.
 */
public class SelectionRedoHandler extends SelectionActionHandler {

	@Override
	public void execute(ValueHolder value) {
		applyToSelection(true);
	}
}
