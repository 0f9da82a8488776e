/*
 * Cuts the selection of the control that has keyboard focus, acting only on SWT Text and
 * StyledText. Any other control, and a disposed or absent focus control, is ignored.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

import unnamed.ActionHandler;
import unnamed.ValueHolder;

public class CutTextHandler extends ActionHandler {

	/**
	 * The constructor.
	 */
	public CutTextHandler() {
	}

	/**
	 * Cuts the selection of the focused text control.
	 */
	@Override
	public void execute(ValueHolder valueHolder) {

		// Display.getCurrent returns null off the UI thread, so this must run on it.
		Control control = Display.getCurrent().getFocusControl();

		if (control == null || control.isDisposed()) {
			return;
		}

		if (control instanceof Text) {
			Text text = (Text) control;
			text.cut();
		} else if (control instanceof StyledText) {
			StyledText styledText = (StyledText) control;
			styledText.cut();
		}

	}
}
