package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * Text colours of the item details pane; the muted one is for secondary text.
 */
public class ForegroundColors {

	public static Color getForeground() {
		// System colours belong to the display and must not be disposed.
		return Display.getDefault().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
	}

	public static Color getMuted() {
		return Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY);
	}
}
