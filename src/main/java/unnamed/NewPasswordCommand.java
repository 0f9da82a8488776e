package unnamed;

/**
 * Creates a password in the current container (command newPassword).
 */
public class NewPasswordCommand extends NewItemCommand {

	public NewPasswordCommand() {
		// Only plain folders take passwords, so elsewhere this is off.
		super(ItemType.PASSWORD);
	}
}
