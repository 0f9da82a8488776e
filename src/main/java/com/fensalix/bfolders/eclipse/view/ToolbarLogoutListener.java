package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.DatabaseListenerAdapter;

import unnamed.AppController;

/**
 * Reacts to database logout. The listener is removed when the toolbar is disposed.
 */
class ToolbarLogoutListener extends DatabaseListenerAdapter {
	final ToolbarComposite composite;

	ToolbarLogoutListener(ToolbarComposite composite) {
		this.composite = composite;
	}

	/**
	 * Any logout, graceful or not, resets the search field and the info line.
	 */
	public void loggedOut(boolean graceful) {
		// The reset touches widgets, so it is posted to the UI thread rather than run on the
		// calling thread.
		AppController.getInstance().runInUiThread(new ToolbarLogoutReset(this));
	}
}
