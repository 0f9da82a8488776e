package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Selects the whole search text when the field gets focus, so typing replaces the last query.
 */
class ToolbarComposite$5 extends FocusAdapter {
	final ToolbarComposite composite;

	ToolbarComposite$5(ToolbarComposite composite) {
		this.composite = composite;
	}

	@Override
	public void focusGained(FocusEvent e) {
		composite.searchText.selectAll();
	}
}
