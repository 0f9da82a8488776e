// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import java.util.List;

/**
 * Walks the children of an item as they were when it was made.
 */
public class ItemIterator {

	private final List items;
	private int next;

	ItemIterator(List items) {
		this.items = items;
	}

	public boolean hasNext() {
		return next < items.size();
	}

	public Object nextItem() {
		return items.get(next++);
	}

	public int getSize() {
		return items.size();
	}
}
