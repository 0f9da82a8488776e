package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.Transaction;

import unnamed.TransactionCallback;
import unnamed.StateChange;

/**
 * Refreshes the info line from the new state inside a transaction.
 */
class ToolbarComposite$1$1 implements TransactionCallback {
	final ToolbarComposite$1 outer;
	private final StateChange e;
	
	ToolbarComposite$1$1(ToolbarComposite$1 listener, StateChange change) {
		outer = listener;
		this.e = change;
	}
	
	@Override
	public void onTransaction(Transaction txn) {
		outer.composite.updateInfo(e.getNewState(), txn);				
	}
}
