package com.fensalix.bfolders.eclipse.view;

import unnamed.StateChange;

/**
 * Updates the enabled state of the search controls on the UI thread.
 */
class ToolbarComposite$1$2 implements Runnable {
	final ToolbarComposite$1 outer;
	private final StateChange e;
	
	ToolbarComposite$1$2(ToolbarComposite$1 listener, StateChange change) {
		outer = listener;
		this.e = change;
	}

	@Override
	public void run() {
		outer.composite.updateEnabled(e.getNewState());
	}
}
