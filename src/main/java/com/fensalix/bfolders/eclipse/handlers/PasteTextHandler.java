package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

import unnamed.ActionHandler;
import unnamed.ValueHolder;

public class PasteTextHandler extends ActionHandler {

	/**
	 * Pastes the clipboard text into the focused text control.
	 */
	@Override
	public void execute(ValueHolder valueHolder) {

		Control control = Display.getCurrent().getFocusControl();

		if (control == null || control.isDisposed()) {
			return;
		}

		if (control instanceof Text) {
			((Text) control).paste();
		} else if (control instanceof StyledText) {
			((StyledText) control).paste();
		}
	}
}
