/*
 * Copies the first selected card or credit card into the templates folder as a card template.
 * refreshState checks the item's primary type, and execute relies on that check.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Saves a copy of the selected card as a card template (command saveAsCardTemplate).
 */
public class SaveAsCardTemplateCommand extends ActionHandler {

	@Override
	public void refreshState() {
		final Location location = database.isLoggedInLocally() ? controller.getNavigator().getCurrent() : null;
		final boolean[] enabled = new boolean[1];
		// Logged out, no location or no selection leaves enabled[0] at its default false;
		// otherwise the first selected item's type is read in a transaction.
		if (location != null && location.getSelection() != null) {
			controller.runTransaction(new TransactionAction() {
				public void run(Transaction t) {
					String type = t.getPrimaryType(location.getSelection()[0]);
					enabled[0] = ItemType.CARD.equals(type) || ItemType.CREDIT_CARD.equals(type);
				}
			});
		}
		setEnabled(enabled[0]);
	}

	@Override
	public void execute(ValueHolder value) {
		// Assumes refreshState enabled the command, so a current location with a selection exists.
		final Object card = controller.getNavigator().getCurrent().getSelection()[0];
		controller.startOperation(new ItemChangeOperation("Save as Card Template") {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				// The copy gets the CARD_TEMPLATE type and is reported as created.
				created(ItemCopier.copy(t, card, ContextLookup.getTemplatesFolder(t), ItemType.CARD_TEMPLATE, false));
			}
		}, null);
	}
}
