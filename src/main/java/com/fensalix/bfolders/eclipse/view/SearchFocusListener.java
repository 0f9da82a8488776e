package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Selects the whole search text when the field gets focus, so typing replaces the last query.
 */
class SearchFocusListener extends FocusAdapter {
	final ToolbarComposite composite;

	SearchFocusListener(ToolbarComposite composite) {
		this.composite = composite;
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Runs on every focus gain, whether by keyboard or by mouse.
		composite.searchText.selectAll();
	}
}
