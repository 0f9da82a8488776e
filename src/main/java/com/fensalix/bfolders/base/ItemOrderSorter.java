package com.fensalix.bfolders.base;

import unnamed.SortSettings;

/**
 * Sort criteria for sorting items either by assigned folder ordering or when
 * not possible or not wanted, sorted alphabetically by item name.
 */
public class ItemOrderSorter extends LockSafeComparator
{

    /**
     * Constructor.
     * 
     * @param source a <code>SortSettings</code> instance used to compare items.
     */
    public ItemOrderSorter(SortSettings source)
    {
        // The comparison itself is done by the wrapped comparator; this class only supplies it to
        // the lock-safe base.
        super(new ItemOrderComparator(source));
    }
}
