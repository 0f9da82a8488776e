package unnamed;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The item being edited and its pending property values, which are written when the edit is
 * saved.
 */
public class StoreContext implements TransactionContext {

	private final Object item;

	private final boolean remote;

	/**
	 * Insertion ordered, so save writes properties in the order they were first set; setting one
	 * again keeps its place.
	 */
	private final Map values = new LinkedHashMap();

	private int sortOrder = ItemSorter.DEFAULT_SORT;

	public StoreContext(Object item, boolean remote) {
		this.item = item;
		this.remote = remote;
	}

	public Object getItem() {
		return item;
	}

	/**
	 * True when the edit is saved through a sync operation rather than a local transaction.
	 */
	public boolean isRemote() {
		return remote;
	}

	public synchronized int getSortOrder() {
		return sortOrder;
	}

	public synchronized void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * A null value stays pending and is saved as a null string, unlike remove, which leaves the
	 * property out of the save.
	 */
	public synchronized void setValue(String property, Object value) {
		values.put(property, value);
	}

	/**
	 * Forgets the pending value of the property.
	 */
	public synchronized void remove(String property) {
		values.remove(property);
	}

	/**
	 * Returns the pending value, or null when the property was not edited.
	 */
	public synchronized Object getValue(String property) {
		// Null both for an unedited property and for one set to null.
		return values.get(property);
	}

	/**
	 * Writes the pending values, each with the setter of its value's type; other values are
	 * written as strings.
	 */
	synchronized void save(Transaction tx) {
		for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			String property = (String) e.getKey();
			Object value = e.getValue();
			// Only these exact types get typed setters; an Integer, for example, is written as its
			// text.
			if (value instanceof Long)
				tx.setPropertyAsLong(item, property, (Long) value);
			else if (value instanceof Boolean)
				tx.setPropertyAsBoolean(item, property, (Boolean) value);
			else if (value instanceof Calendar)
				tx.setPropertyAsDate(item, property, (Calendar) value);
			else if (value instanceof UniqueID)
				tx.setPropertyAsUniqueID(item, property, (UniqueID) value);
			else
				tx.setPropertyAsString(item, property, value == null ? null : value.toString());
		}
		// Cleared only after every value was written; if a setter throws, the pending values
		// remain.
		values.clear();
	}
}
