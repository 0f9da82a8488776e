package com.fensalix.bfolders.eclipse.utils;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;

import unnamed.Fonts;

public class ViewUtils {

	/**
	 * The common look of item tables: no grid lines, the navigator font.
	 */
	public static void configure(Table table) {
		table.setLinesVisible(false);
		table.setFont(Fonts.getNavTitleFont());
	}

	/**
	 * The item's icon; null for no item.
	 */
	public static Image imageFor(Object item, DateContext context, Transaction tx) {
		// No item means no call to Icons.
		return item == null ? null : Icons.getImage(item, context, tx);
	}

	/**
	 * True while the viewer's widget exists.
	 */
	public static boolean isLive(TableViewer viewer) {
		// The viewer can still exist after its table is disposed, so the widget is checked too.
		return viewer != null && viewer.getTable() != null && !viewer.getTable().isDisposed();
	}

	/**
	 * Text for a label: null becomes empty, and '&' is doubled so it is not taken as a mnemonic.
	 */
	public static String textFor(String text) {
		// For example "R&D" becomes "R&&D", which shows as "R&D" with no underlined letter.
		return text == null ? "" : text.replace("&", "&&");
	}
}
