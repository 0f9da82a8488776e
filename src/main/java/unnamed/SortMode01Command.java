package unnamed;

/**
 * Creates a folder in the current container (command newFolder).
 */
public class SortMode01Command extends NewItemCommand {

	public SortMode01Command() {
		super(ItemType.FOLDER);
	}
}
