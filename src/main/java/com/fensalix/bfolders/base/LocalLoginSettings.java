package com.fensalix.bfolders.base;

/**
 * Locations for persistent storage of application settings
 * 
 *
 */
public class LocalLoginSettings {

	/**
	 * Key under which the local-login flag is stored in settings.
	 */
	public static final String LOGGED_IN_LOCALLY_KEY = "loggedInLocally";

}
