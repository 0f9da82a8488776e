// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Content of one item in one State. Property values are String, Long, Boolean, Calendar, UniqueID or
 * String[] (multi-valued).
 */
final class Node {

	UniqueID id;
	String type;
	Item parent;
	ArrayList<Item> children = new ArrayList<>();
	ArrayList<String> mixins = new ArrayList<>();
	LinkedHashMap<String, Object> props = new LinkedHashMap<>();

	long created;

	/** Last change of the properties, mixins, type or parent. */
	long modified;

	/** Last change of the order of the children. */
	long childStamp;

	/** Index of the parent in a record list (file and sync); -1 for the root. */
	int parentIndex = -1;

	Node copy() {
		Node n = new Node();
		n.id = id;
		n.type = type;
		n.parent = parent;
		n.children = new ArrayList<>(children);
		n.mixins = new ArrayList<>(mixins);
		n.props = new LinkedHashMap<>(props);
		n.created = created;
		n.modified = modified;
		n.childStamp = childStamp;
		n.parentIndex = parentIndex;
		return n;
	}

	/**
	 * The property type code of a value: 1 string, 3 long, 5 date, 6 boolean, 7 text (a string with a
	 * line break), 8 multi-valued string, 9 unique id; 0 for null.
	 */
	static int typeOf(Object v) {
		if (v instanceof String)
			return ((String) v).indexOf('\n') >= 0 ? 7 : 1;
		if (v instanceof Long)
			return 3;
		if (v instanceof Calendar)
			return 5;
		if (v instanceof Boolean)
			return 6;
		if (v instanceof String[])
			return 8;
		if (v instanceof UniqueID)
			return 9;
		return 0;
	}
}
