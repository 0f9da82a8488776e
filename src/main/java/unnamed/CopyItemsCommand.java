package unnamed;

/**
 * Copies the selected items.
 */
public class CopyItemsCommand extends ItemsClipboardCommand {

	@Override
	public void execute(ValueHolder value) {
		// Passes false, the copy form of applyToSelection.
		applyToSelection(false);
	}
}
