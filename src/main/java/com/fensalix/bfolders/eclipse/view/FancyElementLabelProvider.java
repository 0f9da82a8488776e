package com.fensalix.bfolders.eclipse.view;

import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;

import unnamed.Fonts;
import unnamed.ForegroundColors;

/**
 * Labels the item list: icon and title in the first column, the holding folder in the second, in
 * the muted path font. Rows are kept tall enough for the item icons.
 */
public class FancyElementLabelProvider extends LabelProvider implements ITableLabelProvider, ITableFontProvider, ITableColorProvider {

	private static final int MIN_ROW_HEIGHT = 26;

	public FancyElementLabelProvider(Table table) {
		table.addListener(SWT.MeasureItem, new Listener() {
			public void handleEvent(Event event) {
				// Only raises the height: rows measured above 26 pixels, for example with a larger
				// font, keep their height.
				event.height = Math.max(event.height, MIN_ROW_HEIGHT);
			}
		});
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return columnIndex == 0 ? ((Element) element).getImage() : null;
	}

	public String getColumnText(Object element, int columnIndex) {
		// Every column after the first shows the path; a null path, as in ITEM lists, shows as
		// empty.
		String text = columnIndex == 0 ? ((Element) element).getText() : ((Element) element).getPath();
		return text == null ? "" : text;
	}

	public Font getFont(Object element, int columnIndex) {
		return columnIndex == 0 ? Fonts.getNavTitleFont() : Fonts.getNavItemPathFont();
	}

	public Color getForeground(Object element, int columnIndex) {
		// null keeps the table's default colour for the title column.
		return columnIndex == 0 ? null : ForegroundColors.getMuted();
	}

	public Color getBackground(Object element, int columnIndex) {
		// No background of its own; the table's shows through.
		return null;
	}
}
