package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.Checkable;
import com.fensalix.bfolders.base.ContextSortOrder;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * A viewer sorter for the today view. Both the ordering and the recheck flag live in the delegate,
 * which sets the flag when the database was locked during a compare.
 */
public class TodaySorter extends ViewerSorter implements Checkable {

	private ContextSortOrder delegate = new ContextSortOrder();
	
	/*
	 * Delegates the ordering to the sort order.
	 * 
	 * @see org.eclipse.jface.viewers.ViewerSorter#compare(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		return delegate.compare(e1, e2);
	}

	@Override
	public void setRecheck(boolean checked) {
		delegate.setRecheck(checked);
	}

	@Override
	public boolean needsRecheck() {
		return delegate.needsRecheck();
	}
	
	
}
