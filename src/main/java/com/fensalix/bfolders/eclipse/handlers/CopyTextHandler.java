package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class CopyTextHandler extends AbstractHandler {

	/**
	 * Copies the selection of the focused text control.
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		onFocusedText('c');
		return null;
	}

	/**
	 * Copies ('c'), pastes ('v') or selects all ('a') in the focused Text or StyledText; other
	 * controls are ignored.
	 */
	static void onFocusedText(char action) {

		// Display.getCurrent is null off the UI thread, so this must run on it.
		Control control = Display.getCurrent().getFocusControl();

		if (control == null || control.isDisposed()) {
			return;
		}

		if (control instanceof Text) {
			Text text = (Text) control;
			if (action == 'c') {
				text.copy();
			} else if (action == 'v') {
				text.paste();
			} else {
				// Any action other than 'c' or 'v' selects all, not only 'a'.
				text.selectAll();
			}
		} else if (control instanceof StyledText) {
			// Text and StyledText share no type with copy, paste and selectAll, so each branch is
			// written out.
			StyledText text = (StyledText) control;
			if (action == 'c') {
				text.copy();
			} else if (action == 'v') {
				text.paste();
			} else {
				text.selectAll();
			}
		}
	}
}
