package com.fensalix.bfolders.eclipse.utils;

import com.fensalix.bfolders.eclipse.Application;

import java.io.File;

public class WinUtils {

	/**
	 * The user's Documents folder on Windows. Other platforms have no such folder, and the home
	 * folder is returned.
	 */
	public static String getDocumentsPath() {
		String home = System.getProperty("user.home");
		if (Application.IS_WIN32) {
			// The folder is built from the home path, not looked up.
			return home + File.separator + "Documents";
		}
		return home;
	}
}
