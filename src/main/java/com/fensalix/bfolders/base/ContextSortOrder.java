/*
 * Sort order using ContextComparator: untagged tasks first, then context position, then status.
 */
package com.fensalix.bfolders.base;

public class ContextSortOrder extends LockSafeComparator {

	public ContextSortOrder() {
		super(new ContextComparator());
	}

}
