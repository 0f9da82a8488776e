/*
 * Sort order built on TaskComparator, using the given DateContext for date-dependent statuses.
 */
package com.fensalix.bfolders.base;

public class DueDateSortOrder extends LockSafeComparator 
{
	public DueDateSortOrder(DateContext context)
	{
		super(new TaskComparator(context));
	}
}
