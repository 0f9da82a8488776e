package unnamed;

/**
 * The kind of the virtual folders. Their lists show a folder column, except in the folder named
 * here, the trash, whose items all come from the trash folder.
 */
public class FolderKind extends LocationKind {

	FolderKind() {
		super(false);
	}

	/**
	 * All of its items sit in the trash folder, so no folder column is needed.
	 */
	public Folder getFolder() {
		return Folder.TRASH;
	}
}
