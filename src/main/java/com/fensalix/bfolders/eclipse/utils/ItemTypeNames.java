package com.fensalix.bfolders.eclipse.utils;

import unnamed.ItemType;

/**
 * Adds nothing to ItemType's lookup; the display names come from there.
 */
public class ItemTypeNames {

	/**
	 * The display name of a primary type, such as "Login" for "jla:Password".
	 */
	public static String getDisplayName(String type) {
		return ItemType.getDisplayName(type);
	}
}
