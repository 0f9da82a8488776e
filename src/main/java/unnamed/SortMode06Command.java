package unnamed;

/**
 * Creates a credit card in the current container (command newCreditCard).
 */
public class SortMode06Command extends NewItemCommand {

	public SortMode06Command() {
		super(ItemType.CREDIT_CARD);
	}
}
