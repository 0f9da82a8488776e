/*
 * Command handler that opens the Chrome help page through the controller; the copy-address handler
 * also uses its address constant.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.AppController;

public class OpenChromeExtensionWebpageHandler extends AbstractHandler {

	public static final String WEBPAGE_URL = "http://www.vendor.example/b-folders/5/help/web/chrome/";

	public Object execute(ExecutionEvent event) {
		AppController.getInstance().openWebPage(WEBPAGE_URL);
		return null;
	}

}
