// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import com.fensalix.db.exceptions.DataException;
import com.fensalix.db.exceptions.InvalidItemStateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A view of the items, got from Database.beginTransaction (writable) or beginReadTransaction (the last
 * committed state, read-only). Items are opaque handles, valid for the log-in session. Changes stay in
 * the transaction until commit; ending the write transaction without commit drops them.
 */
public class Transaction {

	final Database db;
	final Object session;
	final boolean writable;
	State state;
	boolean open = true;

	/** Items whose Node this transaction already copied. */
	final Set<Item> owned = new HashSet<>();

	/** Items added since the last commit. */
	final Set<Item> created = new LinkedHashSet<>();

	/** Items changed since the last commit, with the names of their changed properties. */
	final Map<Item, Set<String>> changed = new LinkedHashMap<>();

	boolean dirty;

	Transaction(Database db, Object session, State state, boolean writable) {
		this.db = db;
		this.session = session;
		this.state = state;
		this.writable = writable;
	}

	/**
	 * True when the item no longer exists as seen from the calling thread, or its session has ended.
	 */
	public static boolean isDisposed(Object item) {
		if (!(item instanceof Item))
			return true;
		State s = ((Item) item).db.viewOf((Item) item);
		return s == null || !s.nodes.containsKey(item);
	}

	private Node node(Object item) {
		if (!open)
			throw new DataException("The transaction has ended");
		Node n = item instanceof Item && ((Item) item).session == session && db.isSession(session) ? state.nodes.get(item)
				: null;
		if (n == null)
			throw new InvalidItemStateException("The item " + item + " no longer exists");
		return n;
	}

	private void checkWritable() {
		if (!writable)
			throw new DataException("The transaction is read-only");
	}

	/** The item's Node, copied first if this transaction has not changed it yet. */
	private Node edit(Object item) {
		checkWritable();
		Node n = node(item);
		if (owned.add((Item) item)) {
			n = n.copy();
			state.nodes.put((Item) item, n);
		}
		dirty = true;
		return n;
	}

	private void touch(Object item, Node n, String property) {
		n.modified = System.currentTimeMillis();
		Set<String> names = changed.computeIfAbsent((Item) item, k -> new LinkedHashSet<>());
		if (property != null)
			names.add(property.intern());
	}

	// ///////////////////////////////////////////////////////
	// Tree
	// ///////////////////////////////////////////////////////

	public Object getRootItem() {
		node(state.root);
		return state.root;
	}

	public Object getParentItem(Object item) {
		return node(item).parent;
	}

	public UniqueID getUniqueID(Object item) {
		return node(item).id;
	}

	public String getPrimaryType(Object item) {
		return node(item).type;
	}

	public long getModificationTime(Object item) {
		return node(item).modified;
	}

	public long getCreationTime(Object item) {
		return node(item).created;
	}

	/** The item with the id, or null when there is none (or id is null or the null id). */
	public Object findItem(UniqueID id) {
		if (!open)
			throw new DataException("The transaction has ended");
		return id == null || id.isNull() ? null : state.find(id);
	}

	/** True for an item added by this transaction since its last commit. */
	public boolean isNew(Object item) {
		return created.contains(item);
	}

	public List getItemsAsList(Object parent) {
		return new ArrayList<>(node(parent).children);
	}

	public ItemIterator getItems(Object parent) {
		return new ItemIterator(getItemsAsList(parent));
	}

	/** The position of item among the children of parent, or -1. */
	public int getIndexOf(Object parent, Object item) {
		return parent == null ? -1 : node(parent).children.indexOf(item);
	}

	/** The child at index, or null when there is none. */
	public Object getItemAtIndex(Object parent, int index) {
		List<Item> c = node(parent).children;
		return index >= 0 && index < c.size() ? c.get(index) : null;
	}

	public Object addItem(Object parent, String primaryType) {
		return addItem(parent, primaryType, UniqueID.random());
	}

	/** Adds an item with the given id as the last child of parent. */
	public Object addItem(Object parent, String primaryType, UniqueID id) {
		Node p = edit(parent);
		Item item = new Item(db, session);
		Node n = new Node();
		n.id = id;
		n.type = primaryType;
		n.parent = (Item) parent;
		n.created = n.modified = n.childStamp = p.childStamp = System.currentTimeMillis();
		p.children.add(item);
		state.nodes.put(item, n);
		state.index = null;
		owned.add(item);
		created.add(item);
		changed.put(item, new LinkedHashSet<>());
		return item;
	}

	/** Moves item to the end of parent's children. */
	public void appendItem(Object parent, Object item) {
		move(parent, item, null, false);
	}

	/** Moves item next to sibling, a child of parent: before it when before is true, else after it. */
	public void insertItem(Object parent, Object item, Object sibling, boolean before) {
		move(parent, item, sibling, before);
	}

	private void move(Object parent, Object item, Object sibling, boolean before) {
		for (Object a = parent; a != null; a = node(a).parent)
			if (a == item)
				throw new DataException("An item cannot be moved into itself");
		long now = System.currentTimeMillis();
		Node n = node(item);
		Node old = edit(n.parent);
		old.children.remove(item);
		old.childStamp = now;
		Node p = edit(parent);
		int index = sibling == null ? p.children.size() : p.children.indexOf(sibling);
		if (index < 0)
			throw new DataException("The sibling is not a child of the parent");
		p.children.add(before || sibling == null ? index : index + 1, (Item) item);
		p.childStamp = now;
		if (n.parent != parent) {
			n = edit(item);
			n.parent = (Item) parent;
			n.modified = now;
		}
	}

	/**
	 * Removes the item and everything under it for good. A record of the removal is kept for sync until
	 * forgetDeletedItems.
	 */
	public void annihilateItem(Object item) {
		Node n = node(item);
		if (n.parent == null)
			throw new DataException("The root item cannot be removed");
		Node p = edit(n.parent);
		p.children.remove(item);
		p.childStamp = System.currentTimeMillis();
		remove((Item) item);
	}

	private void remove(Item item) {
		state.index = null;
		Node n = state.nodes.remove(item);
		for (Item c : n.children)
			remove(c);
		if (!created.remove(item))
			state.tombstones.put(n.id.toString(), System.currentTimeMillis());
		changed.remove(item);
		owned.remove(item);
	}

	/**
	 * Drops the records of removed items (kept so that sync carries removals to peers) and returns how
	 * many there were.
	 */
	public int forgetDeletedItems(IProgressMonitor monitor, String label) {
		checkWritable();
		int count = state.tombstones.size();
		Database.begin(monitor, label, count);
		state.tombstones.clear();
		dirty |= count > 0;
		Database.done(monitor, label, count);
		return count;
	}

	// ///////////////////////////////////////////////////////
	// Mixins and properties
	// ///////////////////////////////////////////////////////

	public String[] getMixins(Object item) {
		return node(item).mixins.toArray(new String[0]);
	}

	public void addMixin(Object item, String mixin) {
		if (!node(item).mixins.contains(mixin)) {
			Node n = edit(item);
			n.mixins.add(mixin.intern());
			touch(item, n, null);
		}
	}

	public void removeMixin(Object item, String mixin) {
		if (node(item).mixins.contains(mixin)) {
			Node n = edit(item);
			n.mixins.remove(mixin);
			touch(item, n, null);
		}
	}

	public List getProperyNames(Object item) {
		return new ArrayList<>(node(item).props.keySet());
	}

	/** 1 string, 3 long, 5 date, 6 boolean, 7 text, 8 multi-valued string, 9 unique id; 0 when absent. */
	public int getPropertyType(Object item, String name) {
		return Node.typeOf(node(item).props.get(name));
	}

	private Object get(Object item, String name, Class type) {
		Object v = node(item).props.get(name);
		if (v != null && !type.isInstance(v))
			throw new DataException("The property " + name + " is not of type " + type.getSimpleName());
		return v instanceof Calendar ? ((Calendar) v).clone() : v;
	}

	/** Writes the value; null removes the property. */
	private void set(Object item, String name, Object value) {
		if (Objects.deepEquals(node(item).props.get(name), value))
			return;
		Node n = edit(item);
		if (value == null)
			n.props.remove(name);
		else
			n.props.put(name.intern(), value);
		touch(item, n, name);
	}

	/** Any property as text, multiple values one per line; null when absent. */
	public String getPropertyAsString(Object item, String name) {
		Object v = node(item).props.get(name);
		if (v instanceof String[])
			return String.join("\n", (String[]) v);
		if (v instanceof Calendar)
			return ((Calendar) v).toInstant().toString();
		return v == null ? null : v.toString();
	}

	/** As getPropertyAsString, but an empty string when absent. */
	public String getPropertyAsText(Object item, String name) {
		String s = getPropertyAsString(item, name);
		return s == null ? "" : s;
	}

	public Long getPropertyAsLong(Object item, String name) {
		return (Long) get(item, name, Long.class);
	}

	public Boolean getPropertyAsBoolean(Object item, String name) {
		return (Boolean) get(item, name, Boolean.class);
	}

	public Calendar getPropertyAsDate(Object item, String name) {
		return (Calendar) get(item, name, Calendar.class);
	}

	public UniqueID getPropertyAsUniqueID(Object item, String name) {
		return (UniqueID) get(item, name, UniqueID.class);
	}

	/** All values of the property; one for a single-valued property, none when absent. */
	public Object[] getPropertyValues(Object item, String name) {
		Object v = get(item, name, Object.class);
		return v == null ? new Object[0] : v instanceof String[] ? Arrays.copyOf((String[]) v, ((String[]) v).length, Object[].class)
				: new Object[] { v };
	}

	public void setPropertyAsString(Object item, String name, String value) {
		set(item, name, value);
	}

	public void setPropertyAsLong(Object item, String name, Long value) {
		set(item, name, value);
	}

	public void setPropertyAsBoolean(Object item, String name, Boolean value) {
		set(item, name, value);
	}

	public void setPropertyAsDate(Object item, String name, Calendar value) {
		set(item, name, value == null ? null : value.clone());
	}

	public void setPropertyAsUniqueID(Object item, String name, UniqueID value) {
		set(item, name, value);
	}

	/** Writes a multi-valued string property from the values' strings; null removes it. */
	public void setPropertyValues(Object item, String name, Object[] values) {
		set(item, name, values == null ? null : Arrays.stream(values).map(String::valueOf).toArray(String[]::new));
	}

	/** The items added or changed since the last commit. */
	public List getItemsWithChangedProperties() {
		return new ArrayList<>(changed.keySet());
	}

	/** Stores a licence value in the database. */
	public void setLicensePropertyAsLong(String name, long value) {
		checkWritable();
		state.license.put(name, value);
		dirty = true;
	}

	/** Writes the changes to the database file and tells the listeners. */
	public void commit(IProgressMonitor monitor, String label) {
		db.commit(this, monitor, label);
	}

	/** After a commit, the committed state is shared, so further changes copy again. */
	void committed() {
		state = state.copy();
		owned.clear();
		created.clear();
		changed.clear();
		dirty = false;
	}

	/**
	 * Repair: gives a new id to every item after the first (in tree order) with the same id.
	 */
	void fixDuplicateIds(Item item, Set<UniqueID> seen, List problems) {
		Node n = state.nodes.get(item);
		if (!seen.add(n.id)) {
			n = edit(item);
			problems.add("Item " + n.id + " had the id of another item - gave it a new id");
			n.id = UniqueID.random();
			state.index = null;
			touch(item, n, null);
		}
		for (Item c : new ArrayList<>(n.children))
			fixDuplicateIds(c, seen, problems);
	}
}
