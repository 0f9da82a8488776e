package unnamed;

import com.fensalix.db.Transaction;

/**
 * What a location lists: the children of a container (ITEM), a virtual folder such as Today or
 * the trash (FOLDER), or search results (SEARCH).
 */
public class LocationKind {

	/**
	 * Kinds are compared by identity, as in getKind() != ITEM, so each is one shared instance.
	 */
	public static final LocationKind ITEM = new LocationKind(true);
	public static final FolderKind FOLDER = new FolderKind();
	public static final LocationKind SEARCH = new LocationKind(false);

	private final boolean container;

	LocationKind(boolean container) {
		this.container = container;
	}

	/**
	 * Whether new items can be created in the location.
	 */
	public boolean isContainer() {
		return container;
	}

	/**
	 * Whether the list follows item changes.
	 */
	public boolean isListening() {
		// Every kind follows item changes unless a subclass overrides this.
		return true;
	}

	/**
	 * Whether a change of the item can change the list; transaction may be null. Any item can
	 * move into or out of a virtual folder, so only a missing item is ignored.
	 */
	public boolean isAffectedBy(Object item, Transaction transaction) {
		return item != null;
	}
}
