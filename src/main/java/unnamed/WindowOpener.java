package unnamed;

import com.fensalix.bfolders.base.WindowSize;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * Opens another workbench window on the program's perspective, with the initial size the window
 * advisor sets (whatever the size given).
 */
class WindowOpener implements Runnable {

	WindowOpener(WindowSize size) {
	}

	public void run() {
		try {
			PlatformUI.getWorkbench().openWorkbenchWindow(BfoldersWorkbenchAdvisor.perspectiveId, null);
		} catch (WorkbenchException e) {
			// A window that cannot open is reported through the controller and not thrown out of
			// run.
			AppController.get().handleError(e);
		}
	}
}
