package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * Background of the item list pane.
 */
public class ThemeBackgrounds {

	public static Color getColor() {
		// System colours belong to the display and must not be disposed.
		return Display.getDefault().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
	}
}
