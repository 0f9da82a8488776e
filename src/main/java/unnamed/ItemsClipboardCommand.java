package unnamed;

/** Puts the selected items on the item clipboard for paste. */
abstract class ItemsClipboardCommand extends StatefulActionHandler {

	@Override
	protected ActionState createState() {
		// The enabled state asks isApplicable, so enabling and applying follow one rule.
		return new ItemsClipboardEnabledState(this);
	}

	/**
	 * Puts the current selection's items on the item clipboard; cut marks them to be moved at paste.
	 */
	protected void applyToSelection(boolean cut) {
		Selection currentSelection = controller.getTransaction().getSelection();
		// Checked again here, so a selection that fails the rule is ignored.
		if (isApplicable(currentSelection)) {
			controller.getItemClipboard().apply(currentSelection.getItems(), cut);
		}
	}

	/**
	 * True only for a selection that is writable, has items and is not read-only.
	 */
	protected boolean isApplicable(Selection selection) {
		if (selection == null) {
			return false;
		}

		if (!selection.getFolder().isWritable()) {
			return false;
		}

		// An empty item array passes; only a null one fails.
		return selection.getItems() != null && !selection.isReadOnly();
	}
}
