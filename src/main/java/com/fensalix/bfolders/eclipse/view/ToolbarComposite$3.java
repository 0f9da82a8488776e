package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * The search button searches the typed text.
 */
class ToolbarComposite$3 extends SelectionAdapter {
	final ToolbarComposite composite;

	ToolbarComposite$3(ToolbarComposite composite) {
		this.composite = composite;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		composite.performSearch();
	}
}
