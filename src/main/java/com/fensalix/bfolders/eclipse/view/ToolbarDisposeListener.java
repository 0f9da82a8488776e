package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Unregisters the listeners and releases the menu contributions when the toolbar is disposed.
 */
class ToolbarDisposeListener implements DisposeListener {
	final ToolbarComposite composite;
	
	ToolbarDisposeListener(ToolbarComposite composite) {
		this.composite = composite;
	}
	
	/**
	 * Without this the toolbar's listeners would stay registered after its widgets are gone.
	 */
	public void widgetDisposed(DisposeEvent e) {
		composite.deactivate();
	}
}
