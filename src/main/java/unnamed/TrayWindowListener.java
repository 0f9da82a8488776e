package unnamed;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.menus.IMenuService;

/**
 * Shows the tray icon's menu, the one plugin.xml contributes to popup:com.fensalix.bfolders.tray:
 * open the window, lock the database, exit.
 */
class TrayWindowListener implements Listener {

	private final IWorkbenchWindow window;
	private Menu menu;

	TrayWindowListener(BfoldersWindowAdvisor windowAdvisor, IWorkbenchWindow window) {
		this.window = window;
	}

	public void handleEvent(Event event) {
		// One menu per window, built on first use and disposed with the shell; its commands run
		// through the window's handler service.
		if (menu == null || menu.isDisposed()) {
			MenuManager manager = new MenuManager();
			// Fills the manager from the contributions to the tray popup id.
			window.getService(IMenuService.class).populateContributionManager(manager, "popup:com.fensalix.bfolders.tray");
			// Built on the window's shell, so after the shell is disposed the next event builds a
			// new menu.
			menu = manager.createContextMenu(window.getShell());
		}
		// Shown on every event; without a set location SWT opens a popup menu at the cursor.
		menu.setVisible(true);
	}
}
