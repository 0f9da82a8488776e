/*
 * Sash dispose listener that stores the current pane weights as the saved weights, unless today
 * mode's forced weights are showing.
 */
package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class SashDisposeListener implements DisposeListener {
	final ThreePaneComposite composite;
	
	SashDisposeListener(ThreePaneComposite composite) {
		this.composite = composite;
	}

	public void widgetDisposed(DisposeEvent e) {
		if (!composite.todayMode) {
			composite.captureWeights();			
		}
	}
}
