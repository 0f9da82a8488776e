package com.fensalix.bfolders.eclipse.utils;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.db.Transaction;

import java.util.Map;

import org.eclipse.swt.graphics.Image;

import unnamed.Folder;
import unnamed.ImageLoader;

/**
 * Item icons chosen by primary type: containers get the folder icon, all other items the item
 * icon. A Folder (what a location shows) stands for its container; virtual folders get the folder
 * icon.
 */
public class Icons {

	private static final String FOLDER_ICON = "icons/folder16.png";

	private static final String ITEM_ICON = "icons/item16.png";

	private static final Map<String, String> TYPE_ICONS = Map.of("jla:Folder", FOLDER_ICON, "jla:TaskList", FOLDER_ICON,
			"jla:ContactList", FOLDER_ICON, "jla:Journal", FOLDER_ICON);

	public static Image getImage(Object item, DateContext context, Transaction txn) {
		if (item instanceof Folder) {
			Folder folder = (Folder) item;
			if (folder.isVirtual())
				return ImageLoader.getImage(Activator.PLUGIN_ID, FOLDER_ICON);
			item = folder.getItem(txn);
		}
		return ImageLoader.getImage(Activator.PLUGIN_ID, TYPE_ICONS.getOrDefault(txn.getPrimaryType(item), ITEM_ICON));
	}
}
