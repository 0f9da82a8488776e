package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class SelectAllTextHandler extends AbstractHandler {

	/**
	 * Selects all text of the focused text control.
	 */
	@Override
	public Object execute(ExecutionEvent event) {

		Control control = Display.getCurrent().getFocusControl();

		if (control == null || control.isDisposed()) {
			return null;
		}

		if (control instanceof Text) {
			((Text) control).selectAll();
		} else if (control instanceof StyledText) {
			((StyledText) control).selectAll();
		}
		return null;
	}
}
