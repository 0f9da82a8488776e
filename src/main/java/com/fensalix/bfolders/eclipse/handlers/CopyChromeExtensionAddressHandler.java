/*
 * Command handler that copies the Chrome help page address, the same constant the open-page
 * handler uses, to the clipboard.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.AppController;

public class CopyChromeExtensionAddressHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		AppController.getInstance().copyToClipboard(OpenChromeExtensionWebpageHandler.WEBPAGE_URL);
		return null;
	}

}
