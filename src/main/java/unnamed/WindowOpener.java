package unnamed;

import com.fensalix.bfolders.base.WindowSize;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * Opens another workbench window on the program's perspective. With WindowSize.USE_DEFAULT_SIZE
 * the window gets the initial size the window advisor sets.
 */
class WindowOpener implements Runnable {

	final WindowSize size;

	WindowOpener(WindowSize size) {
		this.size = size;
	}

	public void run() {
		try {
			PlatformUI.getWorkbench().openWorkbenchWindow(BfoldersWorkbenchAdvisor.perspectiveId, null);
		} catch (WorkbenchException e) {
			AppController.get().handleError(e);
		}
	}
}
