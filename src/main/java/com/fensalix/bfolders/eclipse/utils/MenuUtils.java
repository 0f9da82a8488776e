package com.fensalix.bfolders.eclipse.utils;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;

public class MenuUtils {

	/**
	 * Places the menu at the lower left corner of the tool item; the caller makes it visible.
	 */
	public static void showBelow(Menu menu, ToolItem item) {
		Rectangle bounds = item.getBounds();
		// Bounds are relative to the tool bar, so the bottom-left corner is converted to display
		// coordinates.
		Point point = item.getParent().toDisplay(bounds.x, bounds.y + bounds.height);
		menu.setLocation(point);
	}
}
