/*
 * Runnable that enables or disables the toolbar's search controls according to whether the
 * change's new state is null.
 */
package com.fensalix.bfolders.eclipse.view;

import unnamed.StateChange;

class SearchEnablementUpdate implements Runnable {
	final ToolbarStateListener outer;
	private final StateChange e;
	
	SearchEnablementUpdate(ToolbarStateListener listener, StateChange change) {
		outer = listener;
		this.e = change;
	}

	@Override
	public void run() {
		outer.composite.updateEnabled(e.getNewState());
	}
}
