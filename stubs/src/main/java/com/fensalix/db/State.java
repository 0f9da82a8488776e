// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The whole content of a database at one moment. A committed State is never changed: a write
 * transaction works on a copy and copies each Node before changing it.
 */
final class State {

	HashMap<Item, Node> nodes = new HashMap<>();
	Item root;

	/** Unique id -> time of removal, of the items removed since the last optimization. */
	HashMap<String, Long> tombstones = new HashMap<>();
	HashMap<String, Long> license = new HashMap<>();

	/**
	 * Unique id -> item, made on demand and never changed, so a copy shares it; null after a change of
	 * the items or their ids.
	 */
	volatile HashMap<UniqueID, Item> index;

	State copy() {
		State s = new State();
		s.nodes = new HashMap<>(nodes);
		s.root = root;
		s.index = index;
		s.tombstones = new HashMap<>(tombstones);
		s.license = new HashMap<>(license);
		return s;
	}

	Item find(UniqueID id) {
		HashMap<UniqueID, Item> map = index;
		if (map == null) {
			HashMap<UniqueID, Item> m = new HashMap<>();
			nodes.forEach((item, n) -> m.putIfAbsent(n.id, item));
			index = map = m;
		}
		return map.get(id);
	}

	/**
	 * The items in depth-first order, each a copy with parentIndex set: the form written to files and
	 * sent to peers.
	 */
	List<Node> records() {
		List<Node> out = new ArrayList<>();
		add(root, -1, out);
		return out;
	}

	private void add(Item item, int parentIndex, List<Node> out) {
		Node n = nodes.get(item);
		Node r = n.copy();
		r.parentIndex = parentIndex;
		int index = out.size();
		out.add(r);
		for (Item c : n.children)
			add(c, index, out);
	}

	/**
	 * Builds a State from records, reusing the handles in reuse (by unique id) and making new ones for
	 * the rest. A record whose parent link points nowhere valid is put under the root and reported in
	 * problems.
	 */
	static State build(List<Node> records, Map<String, Long> tombstones, Map<String, Long> license, Database db,
			Object session, Map<UniqueID, Item> reuse, List problems) {
		State s = new State();
		s.tombstones.putAll(tombstones);
		s.license.putAll(license);
		List<Item> items = new ArrayList<>();
		for (int i = 0; i < records.size(); i++) {
			Node n = records.get(i);
			Item item = reuse.remove(n.id);
			if (item == null)
				item = new Item(db, session);
			n.children = new ArrayList<>();
			n.parent = null;
			if (i > 0) {
				int p = n.parentIndex;
				if (p < 0 || p >= i) {
					problems.add("Item " + n.id + " had a dangling parent link - moved it to the root");
					p = n.parentIndex = 0;
				}
				n.parent = items.get(p);
				s.nodes.get(n.parent).children.add(item);
			}
			items.add(item);
			s.nodes.put(item, n);
		}
		s.root = items.get(0);
		return s;
	}
}
