/*
 * Starts the toolbar's search when Enter is pressed in the search field.
 */
package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Enter in the search field starts the search.
 */
class SearchKeyListener extends KeyAdapter {
	final ToolbarComposite composite;

	SearchKeyListener(ToolbarComposite composite) {
		this.composite = composite;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// The main Enter key arrives as the CR character, while keypad Enter is matched by key
		// code.
		if (e.character == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
			composite.performSearch();
		}
	}
}
