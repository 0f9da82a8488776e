/*
 * Command handler that opens the Firefox help page through the controller; the copy-address
 * handler also uses its address constant.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.AppController;

public class OpenFirefoxExtensionWebpageHandler extends AbstractHandler {

	public static final String WEBPAGE_URL = "http://www.vendor.example/b-folders/5/help/web/firefox/";

	public Object execute(ExecutionEvent event) {
		AppController.getInstance().openWebPage(WEBPAGE_URL);
		return null;
	}

}
