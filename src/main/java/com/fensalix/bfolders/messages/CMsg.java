package com.fensalix.bfolders.messages;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the core classes, read from cmsg.properties in this package. A missing key gives
 * the key between exclamation marks.
 */
public class CMsg {

	/**
	 * Loaded once when the class loads; a missing bundle makes the class fail to load.
	 */
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.fensalix.bfolders.messages.cmsg");

	public static String getString(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// For example, key foo.bar with no entry gives "!foo.bar!".
			return "!" + key + "!";
		}
	}
}
