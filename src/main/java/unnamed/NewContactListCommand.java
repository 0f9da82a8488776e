package unnamed;

/**
 * Creates a contact list in the current container (command newContactList).
 */
public class NewContactListCommand extends NewItemCommand {

	public NewContactListCommand() {
		// Only plain folders take contact lists, so elsewhere this is off.
		super(ItemType.CONTACT_LIST);
	}
}
