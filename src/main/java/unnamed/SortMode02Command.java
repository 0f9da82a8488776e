package unnamed;

/**
 * Creates a bookmark in the current container (command newBookmark).
 */
public class SortMode02Command extends NewItemCommand {

	public SortMode02Command() {
		super(ItemType.BOOKMARK);
	}
}
