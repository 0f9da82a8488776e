/*
 * Transaction callback that fills the toolbar's info line from the navigator's current state; the
 * toolbar runs it on activation, before any state change reaches its listener.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.Transaction;

import unnamed.AppController;
import unnamed.TransactionCallback;
import unnamed.State;

class InitialInfoLineUpdate implements TransactionCallback {
	final ToolbarComposite composite;

	InitialInfoLineUpdate(ToolbarComposite composite) {
		this.composite = composite;
	}

	@Override
	public void onTransaction(Transaction txn) {
		State state = AppController.getInstance().getNavigator().getCurrent();
		composite.updateInfo(state, txn);
	}
}
