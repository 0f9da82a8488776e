// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import java.util.UUID;

/**
 * The unique id of an item; equal ids have equal values.
 */
public final class UniqueID {

	/** The null id; its value is empty. */
	public static final UniqueID NULL = new UniqueID("");
	private final String value;

	public UniqueID(String value) {
		this.value = value == null ? "" : value;
	}

	static UniqueID random() {
		return new UniqueID(UUID.randomUUID().toString());
	}

	public boolean isNull() {
		return value.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UniqueID && ((UniqueID) o).value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
