package unnamed;

/**
 * Creates a card in the current container (command newCard).
 */
public class NewCardCommand extends NewItemCommand {

	public NewCardCommand() {
		// Only plain folders take cards, so elsewhere this is off.
		super(ItemType.CARD);
	}
}
