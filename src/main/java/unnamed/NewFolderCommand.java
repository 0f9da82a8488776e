package unnamed;

/**
 * Creates a folder in the current container (command newFolder).
 */
public class NewFolderCommand extends NewItemCommand {

	public NewFolderCommand() {
		// Folders nest only in plain folders; lists and journals refuse them.
		super(ItemType.FOLDER);
	}
}
