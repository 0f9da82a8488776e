package unnamed;

/**
 * The current location as toolbar expressions test it.
 */
public interface ActiveLocation {

	Folder getFolder();

	/**
	 * The kind of location, tested together with the folder.
	 */
	LocationKind getKind();
}
