package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Shows the tray icon's menu: open the window, lock the database, exit.
 */
class TrayWindowListener implements Listener {

	private final IWorkbenchWindow window;
	private Menu menu;

	TrayWindowListener(BfoldersWindowAdvisor windowAdvisor, IWorkbenchWindow window) {
		this.window = window;
	}

	public void handleEvent(Event event) {
		// One menu per window, built on first use and disposed with the shell.
		if (menu == null || menu.isDisposed()) {
			menu = new Menu(window.getShell(), SWT.POP_UP);
			addItem(Messages.getMessage("tray.open"), new Runnable() {
				public void run() {
					AppController.getInstance().restoreFromTray();
				}
			});
			addItem(Messages.getMessage("tray.lock"), new Runnable() {
				public void run() {
					AppController.getInstance().lock();
				}
			});
			new MenuItem(menu, SWT.SEPARATOR);
			addItem(Messages.getMessage("tray.exit"), new Runnable() {
				public void run() {
					window.getWorkbench().close();
				}
			});
		}
		menu.setVisible(true);
	}

	private void addItem(String text, final Runnable action) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(text);
		item.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				action.run();
			}
		});
	}
}
