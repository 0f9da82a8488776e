/*
 * Forwards each default-selection event from the tray icon, without looking at the event, to
 * AppLifecycle.onTrayClick.
 */
package unnamed;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class TrayClickListener implements Listener {

	final BfoldersWindowAdvisor windowAdvisor;

	TrayClickListener(BfoldersWindowAdvisor windowAdvisor) {
		this.windowAdvisor = windowAdvisor;
	}

	public void handleEvent(Event e) {
		AppLifecycle.getInstance().onTrayClick();
	}

}
