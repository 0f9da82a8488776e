// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import com.fensalix.db.exceptions.SyncLogicException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Merges the records of two databases by unique id. Per item the newer modification wins (a tie keeps
 * side a), with its properties, mixins and parent; a removal wins over a change made before it. An
 * item kept under a removed parent brings the parent back. The order of a folder's children comes
 * from the side that changed it last.
 */
final class Merge {

	private final List<Node> la, lb;
	private final Map<String, Node> a, b;
	private final Map<String, List<String>> orderA, orderB;
	private final Map<String, Node> kept = new LinkedHashMap<>();
	private final Map<String, String> parent = new HashMap<>();
	private final Map<String, List<String>> children = new HashMap<>();
	private final List<Node> out = new ArrayList<>();

	private Merge(List<Node> la, List<Node> lb) {
		this.la = la;
		this.lb = lb;
		a = index(la);
		b = index(lb);
		orderA = order(la);
		orderB = order(lb);
	}

	/**
	 * Returns the merged records; tombstones receives the merged removal records.
	 */
	static List<Node> merge(List<Node> la, Map<String, Long> ta, List<Node> lb, Map<String, Long> tb,
			Map<String, Long> tombstones) {
		String root = la.get(0).id.toString();
		if (!root.equals(lb.get(0).id.toString()))
			throw new SyncLogicException("The peer's database is not a copy of this one");
		Merge m = new Merge(la, lb);
		tombstones.putAll(ta);
		tb.forEach((id, time) -> tombstones.merge(id, time, Math::max));
		Set<String> ids = new LinkedHashSet<>(m.a.keySet());
		ids.addAll(m.b.keySet());
		for (String id : ids) {
			Node w = m.winner(id);
			Long removed = tombstones.get(id);
			if (removed == null || removed < w.modified)
				m.keep(id, w);
		}
		for (boolean again = true; again;) {
			again = false;
			for (String id : new ArrayList<>(m.kept.keySet())) {
				String p = m.parent.get(id);
				if (p == null || m.kept.containsKey(p))
					continue;
				if (m.winner(p) == null) {
					m.parent.put(id, root);
				} else {
					m.keep(p, m.winner(p));
					again = true;
				}
			}
		}
		for (String id : m.kept.keySet()) {
			Set<String> seen = new HashSet<>();
			for (String p = id; p != null; p = m.parent.get(p))
				if (!seen.add(p)) {
					m.parent.put(p, root);
					break;
				}
		}
		tombstones.keySet().removeAll(m.kept.keySet());
		for (String id : m.kept.keySet())
			if (m.parent.get(id) != null)
				m.children.computeIfAbsent(m.parent.get(id), k -> new ArrayList<>()).add(id);
		m.emit(root, -1);
		return m.out;
	}

	private Node winner(String id) {
		Node x = a.get(id), y = b.get(id);
		return x == null || (y != null && y.modified > x.modified) ? y : x;
	}

	private void keep(String id, Node w) {
		kept.put(id, w);
		List<Node> side = w == a.get(id) ? la : lb;
		parent.put(id, w.parentIndex < 0 ? null : side.get(w.parentIndex).id.toString());
	}

	private void emit(String id, int parentIndex) {
		Node n = kept.get(id).copy();
		n.parentIndex = parentIndex;
		Node x = a.get(id), y = b.get(id);
		n.childStamp = Math.max(x == null ? 0 : x.childStamp, y == null ? 0 : y.childStamp);
		int index = out.size();
		out.add(n);
		List<String> mine = children.getOrDefault(id, List.of());
		Set<String> mineSet = new HashSet<>(mine);
		boolean bFirst = y != null && (x == null || y.childStamp > x.childStamp);
		Set<String> sorted = new LinkedHashSet<>();
		for (List<String> list : List.of(bFirst ? orderB.getOrDefault(id, List.of()) : orderA.getOrDefault(id, List.of()),
				bFirst ? orderA.getOrDefault(id, List.of()) : orderB.getOrDefault(id, List.of()), mine))
			for (String c : list)
				if (mineSet.contains(c))
					sorted.add(c);
		for (String c : sorted)
			emit(c, index);
	}

	private static Map<String, Node> index(List<Node> list) {
		Map<String, Node> map = new LinkedHashMap<>();
		for (Node n : list)
			if (map.put(n.id.toString(), n) != null)
				throw new SyncLogicException("Two items have the id " + n.id + "; run Check and repair first");
		return map;
	}

	private static Map<String, List<String>> order(List<Node> list) {
		Map<String, List<String>> map = new HashMap<>();
		for (Node n : list)
			if (n.parentIndex >= 0)
				map.computeIfAbsent(list.get(n.parentIndex).id.toString(), k -> new ArrayList<>()).add(n.id.toString());
		return map;
	}
}
