package unnamed;

/**
 * Creates a card template in the card templates folder (command newCardTemplate).
 */
public class SortMode14Command extends NewItemCommand {

	public SortMode14Command() {
		super(ItemType.CARD_TEMPLATE);
	}
}
