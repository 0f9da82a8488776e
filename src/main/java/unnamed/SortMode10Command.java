package unnamed;

/**
 * Creates a contact list in the current container (command newContactList).
 */
public class SortMode10Command extends NewItemCommand {

	public SortMode10Command() {
		super(ItemType.CONTACT_LIST);
	}
}
