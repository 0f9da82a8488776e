package unnamed;

/**
 * Creates a card template in the card templates folder (command newCardTemplate).
 */
public class NewCardTemplateCommand extends NewItemCommand {

	public NewCardTemplateCommand() {
		// Always goes to the templates folder, so it is enabled whenever logged in.
		super(ItemType.CARD_TEMPLATE);
	}
}
