package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.bfolders.eclipse.utils.Icons;
import com.fensalix.db.Transaction;

import unnamed.AppPreferences;
import unnamed.FolderModel;
import unnamed.LocationKind;

/**
 * Wraps items in the elements the views show, reading their labels in the caller's transaction.
 */
public class ElementAdapterService {

	/**
	 * A row of the item list. Lists that mix folders (Today, search results) also show the
	 * holding folder.
	 */
	public Element adapt(Object item, LocationKind kind, Transaction tx) {
		// Read on each call, so a changed date context applies to the next adapt.
		DateContext context = AppPreferences.getInstance().getDateContext();
		// ITEM lists look up no parent, so their path stays null.
		Object parent = kind == LocationKind.ITEM ? null : tx.getParentItem(item);
		// An item without a parent also gets a null path.
		String path = parent == null ? null : ItemNames.getDisplayName(parent, context, tx);
		return new Element(item, ItemNames.getDisplayName(item, context, tx), path, Icons.getImage(item, context, tx));
	}

	public Element[] adapt(Object[] items, LocationKind kind, Transaction tx) {
		// The result keeps the input order and length.
		Element[] elements = new Element[items.length];
		for (int i = 0; i < items.length; i++) {
			elements[i] = adapt(items[i], kind, tx);
		}
		return elements;
	}

	/**
	 * A node of a folder tree: an element without the holding folder.
	 */
	public Object wrap(Object item, FolderModel model, Transaction tx) {
		// The model is not used; tree nodes are the same Element type as list rows.
		return adapt(item, LocationKind.ITEM, tx);
	}

	public Object[] wrap(Object[] items, FolderModel model, Transaction tx) {
		return adapt(items, LocationKind.ITEM, tx);
	}
}
