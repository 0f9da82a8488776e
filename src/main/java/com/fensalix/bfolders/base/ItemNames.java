package com.fensalix.bfolders.base;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import unnamed.AppController;
import unnamed.ContextLookup;
import unnamed.Folder;
import unnamed.ItemType;
import unnamed.PlatformType;

/**
 * Names and descriptions of items and folders, and the moves into and out of the trash.
 */
public class ItemNames {

	/**
	 * The types a search can be limited to, in the order the search combo lists them.
	 */
	public static final String[] ITEM_TYPES = { ItemType.NOTE, ItemType.TASK, ItemType.PASSWORD, ItemType.CONTACT,
			ItemType.CARD, ItemType.CREDIT_CARD, ItemType.BOOKMARK, ItemType.JOURNAL_ENTRY, ItemType.BANK, ItemType.IDENTITY,
			ItemType.LICENSE, ItemType.EMAIL, ItemType.SERVER, ItemType.FILE, ItemType.WEBSITE, ItemType.SOFTWARE,
			ItemType.CUSTOM, ItemType.IMAGE, ItemType.FOLDER, ItemType.TASK_LIST, ItemType.JOURNAL,
			ItemType.CONTACT_LIST };

	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Property holding the unique ID of the folder an item was in before it went to the trash;
	 * cleared on restore.
	 */
	private static final String FROM = "jla:from";

	private static final String PATH_SEPARATOR = " > ";

	/**
	 * Display names by item, each with the modification time it was read at.
	 */
	private static final Map cache = new WeakHashMap();

	/**
	 * Otherwise an entry is only replaced when the item's modification time changes.
	 */
	public static void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
	}

	/**
	 * The stored title, "" for none; a folder object gives its name.
	 */
	public static String getTitle(Object item, DateContext context, Transaction transaction) {
		if (item instanceof Folder)
			return ((Folder) item).getName(transaction);
		ItemType type = ItemType.forItem(transaction, item);
		// Without a known type the raw TITLE property is used and the date context is ignored.
		String title = type == null ? transaction.getPropertyAsText(item, ItemType.TITLE) : type.getTitle(transaction, item, context);
		return title == null ? "" : title;
	}

	/**
	 * The title, or for an untitled item its type's name; the root folder is "Folders".
	 */
	public static String getDisplayName(Object item, DateContext context, Transaction transaction) {
		if (item == null)
			return "";
		if (item instanceof Folder)
			return ((Folder) item).getName(transaction);
		// A change that leaves the modification time the same keeps the old cached name.
		long modified = transaction.getModificationTime(item);
		synchronized (cache) {
			Object[] entry = (Object[]) cache.get(item);
			if (entry != null && ((Long) entry[0]).longValue() == modified)
				return (String) entry[1];
		}
		// The cached name is trimmed, so a title of only spaces counts as none.
		String name = getTitle(item, context, transaction).trim();
		if (name.length() == 0) {
			if (ContextLookup.ROOT_UNIQUE_ID.equals(transaction.getUniqueID(item)))
				name = CMsg.getString("folder.root");
			else
				name = ItemType.getDisplayName(transaction.getPrimaryType(item));
		}
		synchronized (cache) {
			cache.put(item, new Object[] { Long.valueOf(modified), name });
		}
		return name;
	}

	public static String getName(Object item, Transaction transaction, PlatformType platform) {
		return getDisplayName(item, AbstractSettings.getInstance().getDateContext(), transaction);
	}

	public static String getName(Object item, Transaction transaction) {
		return getName(item, transaction, PlatformType.DESKTOP);
	}

	/**
	 * The header text of a location's item.
	 */
	public static String format(Object item, DateContext context, Transaction transaction) {
		return getDisplayName(item, context, transaction);
	}

	/**
	 * Appends the folder's path from the root folder and, after it, the item's name.
	 */
	public static void appendDescription(Object folder, Object item, boolean withPath, boolean withItem,
			Transaction transaction, StringBuilder sb) {
		if (withPath && folder instanceof Folder) {
			Folder f = (Folder) folder;
			// A virtual folder contributes only its own name, never a path.
			if (f.isVirtual()) {
				sb.append(f.getName(transaction));
			} else {
				for (Iterator it = getPath(transaction, f.getItem(transaction)).iterator(); it.hasNext();)
					sb.append(sb.length() > 0 ? PATH_SEPARATOR : "").append(it.next());
			}
		}
		// Folders are never appended as items; their names come only from the path.
		if (withItem && item != null && !(item instanceof Folder))
			sb.append(sb.length() > 0 ? PATH_SEPARATOR : "").append(getName(item, transaction));
	}

	/**
	 * The names from the root folder down to the item.
	 */
	public static List getPath(Transaction transaction, Object item) {
		LinkedList names = new LinkedList();
		Object root = ContextLookup.getRootFolder(transaction);
		// Walks parent links upward; stops before the transaction's root item, or after the root
		// folder, which is included.
		for (Object o = item; o != null && o != transaction.getRootItem(); o = transaction.getParentItem(o)) {
			names.addFirst(getName(o, transaction));
			if (o == root)
				break;
		}
		return names;
	}

	public static boolean contains(Object item, Object[] items) {
		if (items == null)
			return false;
		for (Object o : items) {
			// Matches by identity or equals, so a null entry matches a null item.
			if (o == item || (o != null && o.equals(item)))
				return true;
		}
		return false;
	}

	public static boolean contains(Object item, Object other) {
		return item == other || (item != null && item.equals(other));
	}

	public static boolean containsItem(Object item, Object[] items) {
		return contains(item, items);
	}

	public static boolean isDisposed(Object item) {
		// Folder objects are never reported disposed; only database items are checked.
		return !(item instanceof Folder) && Transaction.isDisposed(item);
	}

	/**
	 * A list entry with no item behind it: a folder object or nothing.
	 */
	public static boolean isPlaceholder(Object item) {
		return item == null || item instanceof Folder;
	}

	/**
	 * Copies a file; into a directory it keeps its name.
	 */
	public static void copyFile(File source, File target) throws IOException {
		// If the target is an existing directory the copy goes inside it under the source's name;
		// an existing file there is overwritten.
		if (target.isDirectory())
			target = new File(target, source.getName());
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static boolean isInTrash(Transaction transaction, Object item) {
		// Starts from the parent, so the trash folder itself does not count as in the trash.
		return isWithin(transaction, transaction.getParentItem(item), ContextLookup.getTrashFolder(transaction));
	}

	/**
	 * Whether item is the container itself or lies below it.
	 */
	public static boolean isWithin(Transaction transaction, Object item, Object container) {
		for (Object o = item; o != null; o = transaction.getParentItem(o)) {
			if (o == container)
				return true;
		}
		return false;
	}

	/**
	 * Deleting: the item goes to the end of the trash and remembers where it came from.
	 */
	public static void moveToTrash(Transaction transaction, Object item) {
		Object parent = transaction.getParentItem(item);
		// An item without a parent stores null.
		transaction.setPropertyAsUniqueID(item, FROM, parent == null ? null : transaction.getUniqueID(parent));
		transaction.appendItem(ContextLookup.getTrashFolder(transaction), item);
		fireRemoved(item);
	}

	/**
	 * Back to the folder it came from, or to the root folder when that folder is gone or deleted.
	 */
	public static void restoreFromTrash(Transaction transaction, Object item) {
		UniqueID from = transaction.getPropertyAsUniqueID(item, FROM);
		Object parent = ContextLookup.findItem(from, transaction);
		// The trash folder itself needs its own check because isInTrash starts from its parent;
		// either way the restore never lands in the trash.
		if (parent == null || isInTrash(transaction, parent) || parent == ContextLookup.getTrashFolder(transaction))
			parent = ContextLookup.getRootFolder(transaction);
		// Cleared so the item carries no trash origin once it is out of the trash.
		transaction.setPropertyAsUniqueID(item, FROM, null);
		transaction.appendItem(parent, item);
	}

	/**
	 * Tells the item listeners; without a controller (no views) there is no one to tell.
	 */
	private static void fireRemoved(Object item) {
		if (AppController.get() != null && AppController.get().getItemEvents() != null)
			AppController.get().getItemEvents().fireRemoved(item);
	}
}
