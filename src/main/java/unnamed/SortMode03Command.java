package unnamed;

/**
 * Creates a note in the current container (command newNote).
 */
public class SortMode03Command extends NewItemCommand {

	public SortMode03Command() {
		super(ItemType.NOTE);
	}
}
