package com.fensalix.bfolders.base;

/**
 * Sorts items by date with the most recent date first.
 */
public class DateSorter extends LockSafeComparator
{
    /**
     * Constructor.
     */
    public DateSorter()
    {
        // Compares newest first by delegating to the date comparator within the lock-safe base.
        super(new DateComparator());
    }
}
