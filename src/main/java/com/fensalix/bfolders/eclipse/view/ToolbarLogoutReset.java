/*
 * Runs on the UI thread after a database logout, clearing the search text and emptying the info
 * line.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.exceptions.DataException;

import unnamed.AppController;
import unnamed.State;

class ToolbarLogoutReset implements Runnable {
	final ToolbarLogoutListener listener;

	ToolbarLogoutReset(ToolbarLogoutListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.composite.searchText != null & !listener.composite.searchText.isDisposed()) {
			listener.composite.searchText.setText("");
		}
		// we'll refresth the state to while we're at it
		try {
			State state = AppController.getInstance().getNavigator().getCurrent();
			// Passing a null transaction makes updateInfo clear the info line instead of
			// describing the state.
			listener.composite.updateInfo(state, null);
		} catch (DataException e) {
			AppController.getInstance().handleError(e);
		}
	}
}
