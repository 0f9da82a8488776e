package unnamed;

/**
 * Cuts the folder selected in the folder tree (command cut in the folder tree).
 */
public class CutFolderCommand extends FolderClipboardCommand {

	public CutFolderCommand() {
		// Passes true to FolderClipboardCommand; this class adds no behavior of its own.
		super(true);
	}
}
