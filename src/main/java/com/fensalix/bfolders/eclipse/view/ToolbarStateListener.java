/*
 * Routes navigator state changes to the toolbar: data changes refresh the info line inside a
 * transaction, and state changes update the search enablement on the UI thread. One event may
 * trigger both.
 */
package com.fensalix.bfolders.eclipse.view;

import unnamed.AppController;
import unnamed.StateListener;
import unnamed.StateChange;

class ToolbarStateListener implements StateListener {
	final ToolbarComposite composite;

	ToolbarStateListener(ToolbarComposite composite) {
		this.composite = composite;
	}
	
	@Override
	public void onStateChanged(final StateChange e) {
		if (e.isDataChanged()) {
			AppController.getInstance().runInTransaction(new InfoLineUpdate(this, e));
		}
		
		if (e.isStateChanged()) {
			AppController.getInstance().runInUiThread(new SearchEnablementUpdate(this, e));
		}
	}
}
