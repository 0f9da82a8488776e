package com.fensalix.bfolders.eclipse.utils;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.db.Transaction;

import java.util.Map;

import org.eclipse.swt.graphics.Image;

import unnamed.ImageLoader;

/**
 * Item icons chosen by primary type: containers get the folder icon, all other items the item
 * icon.
 */
public class Icons {

	private static final String FOLDER_ICON = "icons/folder16.png";

	private static final String ITEM_ICON = "icons/item16.png";

	private static final Map<String, String> TYPE_ICONS = Map.of("jla:Folder", FOLDER_ICON, "jla:TaskList", FOLDER_ICON,
			"jla:ContactList", FOLDER_ICON, "jla:Journal", FOLDER_ICON);

	public static Image getImage(Object item, DateContext context, Transaction txn) {
		return ImageLoader.getImage(Activator.PLUGIN_ID, TYPE_ICONS.getOrDefault(txn.getPrimaryType(item), ITEM_ICON));
	}
}
