package unnamed;

/**
 * Cuts the selected items.
 */
public class CutItemsCommand extends ItemsClipboardCommand {

	@Override
	public void execute(ValueHolder value) {
		// The value argument is unused; the flag true goes to applyToSelection.
		applyToSelection(true);
	}
}
