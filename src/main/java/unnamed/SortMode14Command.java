package unnamed;

import com.fensalix.db.Transaction;

/**
 * Creates a card template in the card templates folder (command newCardTemplate).
 */
public class SortMode14Command extends NewItemCommand {

	public SortMode14Command() {
		super(ItemType.CARD_TEMPLATE);
	}

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally());
	}

	@Override
	protected Object[] getPlace(Transaction t, Placement placement) {
		return new Object[] { ContextLookup.getTemplatesFolder(t), null };
	}
}
