package unnamed;

/**
 * Puts the folder selected in the folder tree on the program's item clipboard, to be moved (cut) or
 * duplicated (copy) by paste.
 */
public class FolderClipboardCommand extends ActionHandler {

	private final boolean cut;

	public FolderClipboardCommand(boolean cut) {
		this.cut = cut;
	}

	@Override
	public void refreshState() {
		// Enabled only for a local login and a user folder. execute relies on this for a selection
		// with a first item.
		setEnabled(database.isLoggedInLocally() && isUserFolder(controller.getNavigator().getFolderSelection()));
	}

	/**
	 * True for a folder, task list, contact list or journal other than the root folder; the
	 * program's own containers (task contexts, card templates) are left alone.
	 */
	static boolean isUserFolder(Selection folder) {
		// isReadOnly rules out virtual folders and folders in the trash. The id must also be a
		// container type.
		return folder != null && folder.getFirstItem() != null && !folder.isReadOnly()
				&& ItemType.isContainer(folder.getFolder().getId());
	}

	@Override
	public void execute(ValueHolder value) {
		// Always a single item. cut decides whether paste moves it or duplicates it.
		controller.getItemClipboard().setItems(new Object[] { controller.getNavigator().getFolderSelection().getFirstItem() }, cut);
	}
}
