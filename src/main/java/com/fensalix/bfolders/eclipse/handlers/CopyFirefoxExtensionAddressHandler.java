/*
 * Command handler that copies the Firefox help page address, the same constant the open-page
 * handler uses, to the clipboard.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.AppController;

public class CopyFirefoxExtensionAddressHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		AppController.getInstance().copyToClipboard(OpenFirefoxExtensionWebpageHandler.WEBPAGE_URL);
		return null;
	}

}
