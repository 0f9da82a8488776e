/*
 * Switches the three-pane layout into or out of today mode as navigation enters or leaves the
 * today folder.
 */
package com.fensalix.bfolders.eclipse.view;

import unnamed.StateListener;
import unnamed.StateChange;
import unnamed.ItemSorter;

class TodayLayoutListener implements StateListener {
	final ThreePaneComposite composite;
	
	TodayLayoutListener(ThreePaneComposite composite) {
		this.composite = composite;
	}

	@Override
	public void onStateChanged(StateChange e) {
		if (!e.isStateChanged()) {
			return;
		}
		boolean todayMode = (e.getNewState() != null && (e.getNewState().getFolder() == ItemSorter.TODAY));
		// Acting only on transitions matters: updateLayout captures weights on entering today
		// mode, so a second call while in it would save the today weights as the user's.
		if (composite.todayMode != todayMode) {
			composite.todayMode = todayMode;
			composite.updateLayout();
		}
	}
	
}
