package com.fensalix.bfolders.base;

import com.fensalix.db.exceptions.DatabaseLockedException;

import java.util.Comparator;

/**
* Comparator that falls back to hash codes when the database is locked
*
*/
public abstract class LockSafeComparator implements Checkable, Comparator
{

	private AbstractComparator comparator;
        /**
         * Indicates if this needs to be rechecked
         */
	private boolean retry;

	public LockSafeComparator( AbstractComparator comparator )
	{
		super();
		this.comparator = comparator;
	}

	@Override
	public void setRecheck( boolean checked )
	{
		// The flag is set here and cleared by the binding manager after it re-evaluates the
		// expression.
		this.retry = checked;
	}

	@Override
	public boolean needsRecheck()
	{
		return retry;
	}

	@Override
	public int compare( Object o1, Object o2 )
	{
		// The operands of the shared comparator are overwritten on every call, so one instance must not compare
		// from two threads at once.
		this.comparator.first = o1;
		this.comparator.second = o2;
		try
		{
			this.comparator.execute();
			return this.comparator.result;
		}
		catch ( DatabaseLockedException e )
		{
			retry = true;
			// While the database is locked the real comparison cannot run, so the order falls back
			// to hash codes and retry flags this comparator for re-evaluation once the lock is
			// released.
			return Integer.compare( o1.hashCode(), o2.hashCode() );
		}
	}
}
