package unnamed;

/**
 * Shows the folders, starting at the root folder (command viewFolders).
 */
public class ViewFoldersCommand extends NavigationCommand {

	@Override
	protected void navigate(NavigationModel navigator) {
		// Always starts at the root, not at the current folder.
		navigator.openFolder(Folder.ROOT);
	}
}
