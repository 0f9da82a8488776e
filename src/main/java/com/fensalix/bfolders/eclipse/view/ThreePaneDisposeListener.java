/*
 * Dispose listener on the three-pane composite that lets it dispose its adapter registry and
 * unregister its navigator listener.
 */
package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class ThreePaneDisposeListener implements DisposeListener {
	final ThreePaneComposite composite;
	
	ThreePaneDisposeListener(ThreePaneComposite composite) {
		this.composite = composite;
	}
	public void widgetDisposed(DisposeEvent e) {
		composite.releaseListeners();
	}
}
