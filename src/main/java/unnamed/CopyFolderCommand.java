package unnamed;

/**
 * Copies the folder selected in the folder tree (command copy in the folder tree).
 */
public class CopyFolderCommand extends FolderClipboardCommand {

	public CopyFolderCommand() {
		// Passes false for the copy command; all behaviour comes from FolderClipboardCommand.
		super(false);
	}
}
