package unnamed;

import org.eclipse.swt.SWTError;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

/**
 * Puts copied items on the system clipboard: the text form as text, and for pasting back an items
 * element under DomTransfer holding the items' XML, with their complete serialized form (base64)
 * in its data attribute.
 */
public class ClipboardWriter implements Runnable {

	private final String text;
	private final String xml;
	private final String base64;

	public ClipboardWriter(String text, String xml, String base64) {
		this.text = text;
		this.xml = xml;
		this.base64 = base64;
	}

	public void run() {
		// Display.getCurrent() returns a display only on the UI thread, so run has to be called
		// there.
		Clipboard clipboard = new Clipboard(Display.getCurrent());
		try {
			String dom = "<items data=\"" + base64 + "\">" + xml + "</items>";
			// TextTransfer rejects an empty string, so with no text only the items element is put
			// on the clipboard.
			if (text.length() > 0)
				clipboard.setContents(new Object[] { text, dom }, new Transfer[] { TextTransfer.getInstance(), DomTransfer.getInstance() });
			else
				clipboard.setContents(new Object[] { dom }, new Transfer[] { DomTransfer.getInstance() });
		} catch (SWTError e) {
			AppController.getInstance().handleException(e);
		} finally {
			// Disposed on every path, including after an SWTError.
			clipboard.dispose();
		}
	}
}
