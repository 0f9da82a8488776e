/*
 * Applies a selection to the host's current card inside a transaction, then refreshes the host's
 * source.
 */
package unnamed;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

class SelectionTransactionTask implements TransactionWork {

	final SafeSelectionRunnable parent;
	private final Object selection;

	SelectionTransactionTask(SafeSelectionRunnable parent, Object selection) {
		this.parent = parent;
		this.selection = selection;
	}

	@Override
    public void execute(Transaction txn) {
		
		Object card = parent.listener.host.source.getCurrent().getValue();

		// Only template-kind cards are linked to the selected id, and only when a selection
		// exists; the selection is cast to UniqueID here.
		if( parent.listener.host.fields.getKind(txn, card) == FieldKind.CARD_TEMPLATE ) {
			if( selection != null ) {
				AppController.getInstance().link(card, (UniqueID)selection, txn);
			}
		}
		// The fields are applied even when the selection is null.
		parent.listener.host.fields.apply(selection, txn, card);
		parent.listener.host.source.refresh(txn);
    }
}
