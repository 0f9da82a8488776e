package unnamed;

/**
 * Creates a contact in the current container (command newContact).
 */
public class NewContactCommand extends NewItemCommand {

	public NewContactCommand() {
		// Plain folders and contact lists take contacts; elsewhere this is off.
		super(ItemType.CONTACT);
	}
}
