package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * Text colour of the item list header.
 */
public class ThemeForegrounds {

	public static Color getColor() {
		// A system colour owned by the display; callers must not dispose it.
		return Display.getDefault().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
	}
}
