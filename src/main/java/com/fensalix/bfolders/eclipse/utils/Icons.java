package com.fensalix.bfolders.eclipse.utils;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.db.Transaction;

import org.eclipse.swt.graphics.Image;

import unnamed.Folder;
import unnamed.ImageLoader;
import unnamed.ItemType;

/**
 * Item icons chosen by primary type: containers get the folder icon, all other items the item
 * icon. A Folder (what a location shows) stands for its container; virtual folders get the folder
 * icon.
 */
public class Icons {

	/**
	 * Paths are resolved inside the plugin named by Activator.PLUGIN_ID.
	 */
	private static final String FOLDER_ICON = "icons/folder16.png";

	private static final String ITEM_ICON = "icons/item16.png";

	public static Image getImage(Object item, DateContext context, Transaction txn) {
		if (item instanceof Folder) {
			Folder folder = (Folder) item;
			if (folder.isVirtual())
				return ImageLoader.getImage(Activator.PLUGIN_ID, FOLDER_ICON);
			// A non-virtual folder is replaced by its item so the container's type picks the icon.
			item = folder.getItem(txn);
		}
		// Every non-container type shares one icon; there is no image per type.
		return ImageLoader.getImage(Activator.PLUGIN_ID, ItemType.isContainer(txn.getPrimaryType(item)) ? FOLDER_ICON : ITEM_ICON);
	}
}
