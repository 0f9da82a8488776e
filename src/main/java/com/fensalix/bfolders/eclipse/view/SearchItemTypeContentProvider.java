/*
 * Supplies the search type combo's entries: the all-types sentinel first, then every item type
 * name in order. The viewer input is ignored.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.ItemNames;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class SearchItemTypeContentProvider implements IStructuredContentProvider {
	
	public Object[] getElements(Object inputElement) {
		// The sentinel goes first so that the toolbar's selection of index 0 on activation picks
		// the search over all types.
		ArrayList<String> elements = new ArrayList<String>();
		elements.add(ToolbarComposite.ALL_TYPE);
		elements.addAll(Arrays.asList(ItemNames.ITEM_TYPES));
		return elements.toArray();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
