/*
 * Labels combo entries: the all-types sentinel gets a localized search-all message, and every
 * other element is taken as an item type string and shown by its display name.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.eclipse.utils.ItemTypeNames;

import org.eclipse.jface.viewers.LabelProvider;

import unnamed.Messages;

class SearchItemTypeLabelProvider extends LabelProvider {
	public String getText(Object element) {
		String type = (String) element;
		if (ToolbarComposite.ALL_TYPE.equals(type) ) {
			return Messages.getMessage("search.searchAll");
		}
		return ItemTypeNames.getDisplayName(type);
	}
	
}
