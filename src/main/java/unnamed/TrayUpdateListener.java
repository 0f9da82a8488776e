/*
 * Links AppPreferences state changes to the window advisor: each onStateChanged call runs
 * refreshTray again, so the tray icon follows the current setting.
 */
package unnamed;

import com.fensalix.bfolders.base.StateListener;

class TrayUpdateListener implements StateListener {

	final BfoldersWindowAdvisor windowAdvisor;

	TrayUpdateListener(BfoldersWindowAdvisor windowAdvisor) {
		this.windowAdvisor = windowAdvisor;
	}

	@Override
	public void onStateChanged() {
		windowAdvisor.refreshTray();
	}

}
