/*
 * Transaction callback that rewrites the toolbar's info line from the new state of a state change,
 * using the transaction it is handed.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.Transaction;

import unnamed.TransactionCallback;
import unnamed.StateChange;

class InfoLineUpdate implements TransactionCallback {
	final ToolbarStateListener outer;
	private final StateChange e;
	
	InfoLineUpdate(ToolbarStateListener listener, StateChange change) {
		outer = listener;
		this.e = change;
	}
	
	@Override
	public void onTransaction(Transaction txn) {
		outer.composite.updateInfo(e.getNewState(), txn);				
	}
}
