package unnamed;

/**
 * Creates a contact in the current container (command newContact).
 */
public class SortMode09Command extends NewItemCommand {

	public SortMode09Command() {
		super(ItemType.CONTACT);
	}
}
