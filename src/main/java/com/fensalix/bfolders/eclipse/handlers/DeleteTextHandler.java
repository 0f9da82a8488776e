/*
 * Removes the selected range from the focused Text or StyledText by rebuilding the whole text
 * without that range, then places the caret where the range began. An empty selection, any other
 * kind of control, and a disposed or absent focus control are left alone.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

import unnamed.ActionHandler;
import unnamed.ValueHolder;

public class DeleteTextHandler extends ActionHandler {

	/**
	 * The constructor.
	 */
	public DeleteTextHandler() {
	}

	/**
	 * Deletes the selected text of the focused text control.
	 */
	@Override
	public void execute(ValueHolder valueHolder) {

		Control control = Display.getCurrent().getFocusControl();

		if (control == null || control.isDisposed()) {
			return;
		}

		if (control instanceof Text) {
			Text text = (Text) control;
			Point selection = text.getSelection();

			if (selection.x != selection.y) {
				String value = text.getText();
				// The selection's y is exclusive. Example: text abcdef with x=1 and y=4 keeps "a"
				// plus "ef", giving aef, and the caret moves to 1.
				text.setText(value.substring(0, selection.x) + value.substring(selection.y, value.length()));
				text.setSelection(selection.x, selection.x);
			}
		} else if (control instanceof StyledText) {
			StyledText text = (StyledText) control;
			Point selection = text.getSelection();

			if (selection.x != selection.y) {
				String value = text.getText();
				text.setText(value.substring(0, selection.x) + value.substring(selection.y, value.length()));
				text.setSelection(selection.x, selection.x);
			}
		}
	}
}
