package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.Transaction;

import unnamed.AppController;
import unnamed.TransactionCallback;
import unnamed.State;

/**
 * Fills the info line with the current state when the toolbar is activated.
 */
class ToolbarComposite$7 implements TransactionCallback {
	final ToolbarComposite composite;

	ToolbarComposite$7(ToolbarComposite composite) {
		this.composite = composite;
	}

	@Override
	public void onTransaction(Transaction txn) {
		State state = AppController.getInstance().getNavigator().getState();
		composite.updateInfo(state, txn);
	}
}
