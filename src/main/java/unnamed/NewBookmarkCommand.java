package unnamed;

/**
 * Creates a bookmark in the current container (command newBookmark).
 */
public class NewBookmarkCommand extends NewItemCommand {

	public NewBookmarkCommand() {
		// Only plain folders take bookmarks, so elsewhere this is off.
		super(ItemType.BOOKMARK);
	}
}
