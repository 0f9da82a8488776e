package unnamed;

/**
 * Cuts the folder selected in the folder tree (command cut in the folder tree).
 */
public class SortMode64Command extends FolderClipboardCommand {

	public SortMode64Command() {
		super(true);
	}
}
