/*
 * Runs a workbench command by its id through the active window's handler service. If there is no
 * active window, or either service is missing, it returns without doing anything. Exceptions from
 * running the command go to the application controller and are not rethrown to the caller.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

import unnamed.AppController;

public class CommandUtils {

	/**
	 * Executes command.
	 * 
	 * @param commandId command id
	 */
	public static void executeCommand(String commandId) {

		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

		if (workbenchWindow == null) {
			return;
		}

		IHandlerService handlerService = workbenchWindow.getService(IHandlerService.class);

		if (handlerService == null) {
			return;
		}

		ICommandService commandService = workbenchWindow.getService(ICommandService.class);

		if (commandService == null) {
			return;
		}

		Command command = commandService.getCommand(commandId);

		ParameterizedCommand parameterizedCommand = new ParameterizedCommand(command, null);

		try {
			// The null trigger means the handler receives no triggering SWT event.
			handlerService.executeCommand(parameterizedCommand, null);
		} catch (Exception e) {
			AppController.getInstance().handleException(e);
		}

	}

}
