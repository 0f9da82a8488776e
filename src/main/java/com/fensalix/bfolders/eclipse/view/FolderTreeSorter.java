/*
 * Adapts an ItemOrderSorter to JFace viewer sorting: compare ignores the viewer and delegates, and
 * the recheck flag passes straight through to the wrapped sorter.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.Checkable;
import com.fensalix.bfolders.base.ItemOrderSorter;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

import unnamed.SortSettings;

/**
 * Wrapper around general Items Sorter class
 *
 */
public class FolderTreeSorter extends ViewerSorter implements Checkable {

	/**
	 * Built once from the sort settings, and it holds all ordering and recheck state.
	 */
	ItemOrderSorter sorter;

	public FolderTreeSorter(SortSettings sortSettings) {
		sorter = new ItemOrderSorter(sortSettings);
	}

	@Override
	public int compare(Viewer viewer, Object o1, Object o2) {
		return sorter.compare(o1, o2);
	}

	@Override
	public void setRecheck(boolean checked) {
		sorter.setRecheck(checked);
	}

	@Override
	public boolean needsRecheck() {
		return sorter.needsRecheck();
	}

}
