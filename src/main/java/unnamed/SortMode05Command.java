package unnamed;

/**
 * Creates a card in the current container (command newCard).
 */
public class SortMode05Command extends NewItemCommand {

	public SortMode05Command() {
		super(ItemType.CARD);
	}
}
