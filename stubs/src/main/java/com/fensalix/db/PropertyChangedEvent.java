// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

/**
 * A property of an item changed by a committed transaction. The name is interned.
 */
public class PropertyChangedEvent {

	public final Object item;
	public final String propertyName;

	PropertyChangedEvent(Object item, String propertyName) {
		this.item = item;
		this.propertyName = propertyName.intern();
	}
}
