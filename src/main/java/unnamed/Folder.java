package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

/**
 * What a location lists: a container item (folder, task list, journal, contact list), or one of
 * the virtual folders Today, Trash and search results. As a FolderModel it is the folder tree
 * below its container; ROOT is the tree of the root folder.
 */
public class Folder implements FolderModel {

	/**
	 * ROOT holds no item; getItem(Transaction) finds the root folder through the transaction each
	 * time. Its id is the folder type and it is not virtual.
	 */
	public static final Folder ROOT = new Folder(null, ItemType.FOLDER, false);
	public static final Folder TODAY = new Folder(null, "today", true);
	public static final Folder TRASH = new Folder(null, "trash", true);

	/**
	 * Weak keys: an entry can go once nothing else refers to the container, and of() then makes a
	 * new Folder for it. Guarded by synchronizing on the map itself.
	 */
	private static final Map cache = new WeakHashMap();

	private final Object item;
	private final String id;
	private final boolean virtual;
	/**
	 * Query, item type and results are set only on search folders. A non-null results array is
	 * what makes getKind report SEARCH.
	 */
	private String query;
	private String itemType;
	private Object[] results;

	private Folder(Object item, String id, boolean virtual) {
		this.item = item;
		this.id = id;
		this.virtual = virtual;
	}

	/**
	 * The folder of a container item, the same object for the same item.
	 */
	public static Folder of(Object container, Transaction transaction) {
		if (container == null)
			return null;
		// Lookup and insert happen under one lock, so two threads get the same Folder for one
		// container.
		synchronized (cache) {
			Folder folder = (Folder) cache.get(container);
			if (folder == null) {
				folder = new Folder(container, transaction.getPrimaryType(container), false);
				cache.put(container, folder);
			}
			return folder;
		}
	}

	/**
	 * A search result folder holding the items found now.
	 */
	public static Folder search(String query, String itemType, Transaction transaction) {
		Folder folder = new Folder(null, "search", true);
		// Trimmed and lower-cased once here, and matches() lower-cases titles and notes to
		// compare. A null query becomes empty and matches every item.
		folder.query = query == null ? "" : query.trim().toLowerCase();
		folder.itemType = itemType;
		List found = new ArrayList();
		// The whole tree below the root is searched once. The results are a snapshot that getItems
		// filters again.
		folder.collect(ContextLookup.getRootFolder(transaction), found, transaction);
		folder.results = found.toArray();
		return folder;
	}

	public boolean isVirtual() {
		return virtual;
	}

	/**
	 * The container item; null for a virtual folder. ROOT needs the transaction to find it.
	 */
	public Object getItem() {
		return item;
	}

	public Object getItem(Transaction transaction) {
		return this == ROOT ? ContextLookup.getRootFolder(transaction) : item;
	}

	/**
	 * The data view id: the container's primary type, or "today", "trash" or "search".
	 */
	public String getId() {
		return id;
	}

	public LocationKind getKind() {
		if (!virtual)
			return LocationKind.ITEM;
		// TODAY and TRASH have no results, so they report FOLDER.
		return results != null ? LocationKind.SEARCH : LocationKind.FOLDER;
	}

	/**
	 * Items in the trash, also in a folder there, cannot be edited.
	 */
	public boolean isWritable() {
		return this != TRASH && !isInTrash();
	}

	/**
	 * Nothing can be created in, pasted into or dropped on a virtual folder or a folder in the
	 * trash.
	 */
	public boolean isReadOnly() {
		return virtual || isInTrash();
	}

	private boolean isInTrash() {
		// An array, so the anonymous action can set the result. It stays false for virtual folders
		// and ROOT, which hold no item.
		final boolean[] inTrash = { false };
		if (item != null)
			AppController.get().runTransaction(new TransactionAction() {
				public void run(Transaction t) {
					// A disposed item counts as not in the trash and is not looked up.
					inTrash[0] = !ItemNames.isDisposed(item) && ItemNames.isInTrash(t, item);
				}
			});
		return inTrash[0];
	}

	public boolean supportsNewItems() {
		return !virtual;
	}

	public String getName(Transaction transaction) {
		if (virtual)
			return CMsg.getString("folder." + id);
		return ItemNames.getName(getItem(transaction), transaction);
	}

	/**
	 * The items the folder lists, in stored order.
	 */
	public Object[] getItems(Transaction transaction) {
		if (results != null) {
			// Items disposed of or moved to the trash since the search are dropped here.
			List alive = new ArrayList();
			for (Object o : results) {
				if (!ItemNames.isDisposed(o) && !ItemNames.isInTrash(transaction, o))
					alive.add(o);
			}
			return alive.toArray();
		}
		if (this == TRASH)
			return transaction.getItemsAsList(ContextLookup.getTrashFolder(transaction)).toArray();
		if (this == TODAY) {
			List tasks = new ArrayList();
			// TODAY is worked out again on every call by walking the whole tree.
			collect(ContextLookup.getRootFolder(transaction), tasks, transaction);
			return tasks.toArray();
		}
		Object container = getItem(transaction);
		// Empty when ROOT finds no root folder in this transaction.
		return container == null ? new Object[0] : transaction.getItemsAsList(container).toArray();
	}

	/**
	 * Adds the items below parent that this virtual folder shows.
	 */
	private void collect(Object parent, List found, Transaction transaction) {
		if (parent == null)
			return;
		DateContext context = AbstractSettings.getInstance().getDateContext();
		for (Iterator it = transaction.getItemsAsList(parent).iterator(); it.hasNext();) {
			Object child = it.next();
			String type = transaction.getPrimaryType(child);
			if (this == TODAY) {
				if (ItemType.TASK.equals(type) && TaskItemType.getInstance().isForToday(transaction, child, context))
					found.add(child);
			} else if ((itemType == null || itemType.equals(type)) && matches(child, transaction)) {
				found.add(child);
			}
			// Recurses into every child, not only containers, so items below any item are found.
			collect(child, found, transaction);
		}
	}

	private boolean matches(Object candidate, Transaction transaction) {
		// An empty query matches every item of the wanted type. A null itemType accepts every
		// type.
		if (query.length() == 0)
			return true;
		String title = ItemNames.getTitle(candidate, null, transaction);
		String note = transaction.getPropertyAsText(candidate, ItemType.NOTE_TEXT);
		return (title != null && title.toLowerCase().contains(query))
				|| (note != null && note.toLowerCase().contains(query));
	}

	public Object getRoot(Transaction transaction) {
		return getItem(transaction);
	}

	public List getChildren(Object parent, Transaction transaction) {
		return parent == null ? Collections.EMPTY_LIST : transaction.getItemsAsList(parent);
	}

	public Object getParent(Object child, Transaction transaction) {
		// Stops at this folder's container, so the tree never reaches above it.
		if (child == null || child == getRoot(transaction))
			return null;
		return transaction.getParentItem(child);
	}

	public boolean isFolder(Object candidate, Transaction transaction) {
		return ItemType.isContainer(transaction.getPrimaryType(candidate));
	}

	public boolean isVisible(Object candidate, Transaction transaction) {
		// Only containers appear in the tree.
		return isFolder(candidate, transaction);
	}
}
