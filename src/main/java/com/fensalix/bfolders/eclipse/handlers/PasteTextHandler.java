package com.fensalix.bfolders.eclipse.handlers;

import unnamed.ActionHandler;
import unnamed.ValueHolder;

/**
 * Unlike its siblings it extends ActionHandler, so it returns no value.
 */
public class PasteTextHandler extends ActionHandler {

	/**
	 * Pastes the clipboard text into the focused text control.
	 */
	@Override
	public void execute(ValueHolder valueHolder) {
		CopyTextHandler.onFocusedText('v');
	}
}
