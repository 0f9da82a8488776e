/*
 * Pastes clipboard content into a selected placement that is not read-only. On the UI thread it
 * reads the clipboard in the DomTransfer format and disposes the clipboard in finally, even if the
 * read fails. It then runs a paste operation with that text through the controller. Any exception
 * along the way goes to the controller's exception handler.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Display;

import unnamed.DomTransfer;
import unnamed.EnablementCondition;
import unnamed.Placement;
import unnamed.PlacementCondition;
import unnamed.SelectionBasedHandler;
import unnamed.ValueHolder;

public class PasteFromClipboardHandler extends SelectionBasedHandler {

	@Override
	public void execute(ValueHolder valueHolder) {

		controller.runInUiThread(new Runnable() {
			public void run() {

				try {
					Clipboard clipboard = new Clipboard(Display.getCurrent());

					String text = "";

					try {
						// getContents returns null when the clipboard holds nothing of this
						// transfer type, so the operation can receive null text.
						text = (String) clipboard.getContents(DomTransfer.getInstance());
					} finally {
						clipboard.dispose();
					}

					controller.runOperation(new PasteFromClipboardOperation("Paste From Clipboard", text), null);

				} catch (Exception e) {
					controller.handleException(e);
				}
			}
		});
	}

	@Override
	protected EnablementCondition createEnablementCondition() {
		return new PlacementCondition() {
			public boolean accepts(Placement selected) {
				if (selected == null || selected.isReadOnly()) {
					return false;
				}
				return true;
			}
		};
	}

}
