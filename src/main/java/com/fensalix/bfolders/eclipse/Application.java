/*
 * Eclipse application entry point. start creates the SWT display and runs the workbench with one
 * shared static advisor until the workbench closes. A restart request becomes EXIT_RESTART and
 * anything else becomes EXIT_OK. stop closes the workbench on its display thread if a workbench
 * exists. The platform flags are computed once, when the class loads.
 */
package com.fensalix.bfolders.eclipse;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

import unnamed.BfoldersWorkbenchAdvisor;

/**
 * This class controls all aspects of the application's execution
 */
public class Application implements IApplication {

	public static final boolean IS_WIN32 = "win32".equals(SWT.getPlatform());

	public static final boolean IS_GTK = "gtk".equals(SWT.getPlatform());

	public static final boolean IS_COCOA = "cocoa".equals(SWT.getPlatform());

	static BfoldersWorkbenchAdvisor workbenchAdvisor = new BfoldersWorkbenchAdvisor();

	public static BfoldersWorkbenchAdvisor getWorkbenchAdvisor() {
		return workbenchAdvisor;
	}

	/* (non-Javadoc) * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox.app.IApplicationContext) */
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			// Blocks until the workbench closes; the return code shows whether a restart was
			// requested.
			int returnCode = PlatformUI.createAndRunWorkbench(display, getWorkbenchAdvisor());
			if (returnCode == PlatformUI.RETURN_RESTART) {
				return IApplication.EXIT_RESTART;
			}
			return IApplication.EXIT_OK;
		} finally {
			// Runs on normal return and on exception, so the display is released either way.
			display.dispose();
		}
	}

	/* (non-Javadoc) * @see org.eclipse.equinox.app.IApplication#stop() */
	public void stop() {
		final IWorkbench workbench = PlatformUI.getWorkbench();

		if (workbench == null) {
			return;
		}

		final Display display = workbench.getDisplay();
		// syncExec runs the close on the display thread and waits; the isDisposed check skips the
		// close if the display went away first.
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed()) {
					workbench.close();
				}
			}
		});
	}

	public static boolean isWindows7() {
		String operatingSystemVersion = System.getProperty("os.version");

		// Exact match only, so a missing property or any other version string gives false.
		return "6.1".equals(operatingSystemVersion);
	}

	public static void closeWorkbenchEmergency() {
		getWorkbenchAdvisor().getWorkbenchConfigurer().emergencyClose();
	}
}
