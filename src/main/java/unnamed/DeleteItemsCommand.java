package unnamed;

/**
 * Moves the items selected in the item list to the trash (command delete in the item list).
 */
public class DeleteItemsCommand extends DeleteCommand {

	@Override
	protected Selection getSource() {
		// The item list selection, unlike the folder tree selection used for folders.
		return controller.getNavigator().getSelection();
	}
}
