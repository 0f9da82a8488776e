/*
 * Hands a click on the search button to the toolbar's performSearch, the same entry point the
 * Enter key uses.
 */
package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * The search button searches the typed text.
 */
class SearchButtonListener extends SelectionAdapter {
	final ToolbarComposite composite;

	SearchButtonListener(ToolbarComposite composite) {
		this.composite = composite;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		composite.performSearch();
	}
}
