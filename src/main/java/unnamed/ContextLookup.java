package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fensalix.db.IContextLookup;
import com.fensalix.db.ItemIterator;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

/**
 * Finds the standard items of a database by their fixed ids and creates them in a new database.
 * The root folder, the task contexts folder and the system item are children of the database's
 * top item; the trash and the card templates folder are children of the system item.
 */
public class ContextLookup implements IContextLookup {

	/**
	 * Fixed ids let the getters below find each standard item in any database.
	 */
	public static final UniqueID ROOT_UNIQUE_ID = new UniqueID("root");
	/**
	 * The task contexts folder.
	 */
	public static final UniqueID CONTEXTS_UNIQUE_ID = new UniqueID("contexts");
	public static final UniqueID SYSTEM_UNIQUE_ID = new UniqueID("system");
	public static final UniqueID TRASH_UNIQUE_ID = new UniqueID("trash");
	public static final UniqueID TEMPLATES_UNIQUE_ID = new UniqueID("templates");

	/**
	 * The standard card templates: a title, then the labels of the custom slots.
	 */
	private static final String[][] STANDARD_TEMPLATES = {
			{ "Membership card", "Organization", "Member number", "Valid until", "Phone" },
			{ "Insurance card", "Insurer", "Policy number", "Valid until", "Emergency phone" },
			{ "Loyalty card", "Shop", "Card number", "Points" },
			{ "Library card", "Library", "Card number", "Valid until" },
			{ "Health card", "Issuer", "Card number", "Group", "Valid until" } };

	/**
	 * Called by the database inside the first write transaction of a new database.
	 */
	public void initializeDatabase(Transaction txn) {
		// The database's own top item, not the root folder; ROOT_UNIQUE_ID names a child of it.
		Object top = txn.getRootItem();
		txn.addItem(top, ItemType.FOLDER, ROOT_UNIQUE_ID);
		txn.addItem(top, ItemType.TASK_CONTEXTS, CONTEXTS_UNIQUE_ID);
		// Kept, since the trash and the templates folder are created under it.
		Object system = txn.addItem(top, ItemType.SYSTEM, SYSTEM_UNIQUE_ID);
		txn.addItem(system, ItemType.TRASH, TRASH_UNIQUE_ID);
		txn.addItem(system, ItemType.CARD_TEMPLATES, TEMPLATES_UNIQUE_ID);
		// Must follow the creation of the templates folder, which it looks up.
		restoreStandardTemplates(txn);
	}

	/**
	 * Adds each standard card template that the templates folder lacks, by title.
	 */
	public static void restoreStandardTemplates(Transaction t) {
		Object folder = getTemplatesFolder(t);
		// Titles already in the folder; a standard template whose title was changed counts as
		// missing.
		List present = new ArrayList();
		for (Iterator it = t.getItemsAsList(folder).iterator(); it.hasNext();)
			present.add(t.getPropertyAsText(it.next(), ItemType.TITLE));
		for (String[] template : STANDARD_TEMPLATES) {
			if (present.contains(template[0]))
				continue;
			// A fixed id per standard template, so that databases created apart share them when synced.
			UniqueID id = new UniqueID("templates/" + template[0]);
			// An existing item with this id is appended to the folder instead of a second item
			// with the same id being made.
			Object item = t.findItem(id);
			if (item == null)
				item = t.addItem(folder, ItemType.CARD_TEMPLATE, id);
			else
				t.appendItem(folder, item);
			// Title and labels are written even on a reused item, putting back the standard
			// values.
			t.setPropertyAsString(item, ItemType.TITLE, template[0]);
			// Labels go to slots named "1", "2" and so on; "Loyalty card" fills slots 1 to 3 with
			// Shop, Card number and Points.
			for (int i = 1; i < template.length; i++)
				t.setPropertyAsString(item, new PlaceholderField(String.valueOf(i)).getDetailsProperty(), template[i]);
		}
	}

	/**
	 * Called by the database's repair in its write transaction: merges duplicate standard items.
	 */
	public void repairDatabase(List problems, Transaction txn) {
		DuplicateItemsFixer.fixDuplicates(problems, txn);
	}

	/**
	 * The first child of parent with the id, or null.
	 */
	private static Object child(Transaction t, Object parent, UniqueID id) {
		// The system item may be absent, so lookups beneath it give null.
		if (parent == null)
			return null;
		// Only direct children are searched, and the first match wins when duplicates exist.
		for (ItemIterator it = t.getItems(parent); it.hasNext();) {
			Object item = it.nextItem();
			if (id.equals(t.getUniqueID(item)))
				return item;
		}
		return null;
	}

	public static Object getRootFolder(Transaction t) {
		return child(t, t.getRootItem(), ROOT_UNIQUE_ID);
	}

	public static Object getSystemItem(Transaction t) {
		return child(t, t.getRootItem(), SYSTEM_UNIQUE_ID);
	}

	public static Object getContextsFolder(Transaction t) {
		return child(t, t.getRootItem(), CONTEXTS_UNIQUE_ID);
	}

	public static Object getTrashFolder(Transaction t) {
		return child(t, getSystemItem(t), TRASH_UNIQUE_ID);
	}

	public static Object getTemplatesFolder(Transaction t) {
		return child(t, getSystemItem(t), TEMPLATES_UNIQUE_ID);
	}

	/**
	 * Null for a null id or an item that is gone.
	 */
	public static Object findItem(UniqueID id, Transaction t) {
		// A UniqueID whose isNull is true is never passed to the transaction.
		if (id == null || id.isNull())
			return null;
		return t.findItem(id);
	}

	/**
	 * Of duplicate standard items, the one created first is kept.
	 */
	public static long getCreated(Object item, Transaction t) {
		return t.getCreationTime(item);
	}
}
