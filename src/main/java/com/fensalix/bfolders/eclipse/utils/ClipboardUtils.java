package com.fensalix.bfolders.eclipse.utils;

import org.eclipse.swt.SWTError;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

/**
 * Plain text access to the system clipboard.
 */
public class ClipboardUtils {

	/**
	 * Returns the clipboard text, or null when it holds no text.
	 */
	public static String getText(Display display) {
		// A new Clipboard is made per call and disposed in finally, even when reading throws.
		Clipboard clipboard = new Clipboard(display);
		try {
			return (String) clipboard.getContents(TextTransfer.getInstance());
		} finally {
			clipboard.dispose();
		}
	}

	/**
	 * Returns false when the clipboard could not be written.
	 */
	public static boolean setText(Display display, String text) {
		Clipboard clipboard = new Clipboard(display);
		try {
			// Only text is offered, and it replaces whatever the clipboard held.
			clipboard.setContents(new Object[] { text }, new Transfer[] { TextTransfer.getInstance() });
			return true;
		} catch (SWTError e) {
			return false;
		} finally {
			clipboard.dispose();
		}
	}
}
