package unnamed;

/**
 * Creates a password in the current container (command newPassword).
 */
public class SortMode04Command extends NewItemCommand {

	public SortMode04Command() {
		super(ItemType.PASSWORD);
	}
}
