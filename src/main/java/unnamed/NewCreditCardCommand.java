package unnamed;

/**
 * Creates a credit card in the current container (command newCreditCard).
 */
public class NewCreditCardCommand extends NewItemCommand {

	public NewCreditCardCommand() {
		// Only plain folders take credit cards, so elsewhere this is off.
		super(ItemType.CREDIT_CARD);
	}
}
