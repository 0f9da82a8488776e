package unnamed;

/**
 * Copies the folder selected in the folder tree (command copy in the folder tree).
 */
public class SortMode31Command extends FolderClipboardCommand {

	public SortMode31Command() {
		super(false);
	}
}
