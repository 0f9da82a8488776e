package unnamed;

abstract class SelectionActionHandler extends StatefulActionHandler {

	@Override
	protected ActionState createState() {
		return new SelectionEnabledState(this);
	}

	/**
	 * Applies undo (false) or redo (true) to the current selection's items.
	 */
	protected void applyToSelection(boolean redo) {
		Selection currentSelection = controller.getTransaction().getSelection();
		if (isApplicable(currentSelection)) {
			controller.getItemClipboard().apply(currentSelection.getItems(), redo);
		}
	}

	/**
	 * True only for a selection that is writable, has items and is not read-only.
	 */
	protected boolean isApplicable(Selection selection) {
		if (selection == null) {
			return false;
		}

		if (!selection.getAccess().isWritable()) {
			return false;
		}

		return selection.getItems() != null && !selection.isReadOnly();
	}
}
