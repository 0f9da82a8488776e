/*
 * Command handler that asks the controller's browser integration to install into Internet
 * Explorer.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.AppController;

public class InstallInIEHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		AppController.getInstance().getBrowserIntegration().installInInternetExplorer();
		return null;
	}
}
