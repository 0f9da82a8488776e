package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * Background of the item details pane.
 */
public class BackgroundColors {

	public static Color getBackground() {
		// This colour is owned by the display and must not be disposed by callers.
		return Display.getDefault().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
	}
}
