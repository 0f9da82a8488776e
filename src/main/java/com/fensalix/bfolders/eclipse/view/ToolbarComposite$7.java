package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.Transaction;

import unnamed.TransactionCallback;
import unnamed.Application;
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
		State state = Application.getDefault().getStateManager().getCurrent();
		composite.updateInfo(state, txn);
	}
}
