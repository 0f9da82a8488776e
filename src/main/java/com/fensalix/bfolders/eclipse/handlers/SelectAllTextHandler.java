package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Uses the focus lookup in CopyTextHandler; without a focused Text or StyledText nothing happens.
 */
public class SelectAllTextHandler extends AbstractHandler {

	/**
	 * Selects all text of the focused text control.
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		CopyTextHandler.onFocusedText('a');
		return null;
	}
}
