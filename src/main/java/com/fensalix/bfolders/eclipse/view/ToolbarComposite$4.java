package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Unregisters the listeners and releases the menu contributions when the toolbar is disposed.
 */
class ToolbarComposite$4 implements DisposeListener {
	final ToolbarComposite composite;
	
	ToolbarComposite$4(ToolbarComposite composite) {
		this.composite = composite;
	}
	
	public void widgetDisposed(DisposeEvent e) {
		composite.deactivate();
	}
}
