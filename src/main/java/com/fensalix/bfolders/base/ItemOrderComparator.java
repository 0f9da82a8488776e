package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;

import unnamed.FolderOrdering;
import unnamed.SortSettings;

/**
 * Sort criteria for sorting items either by assigned folder ordering or when
 * not possible or not wanted, sorted alphabetically by item name.
 */
class ItemOrderComparator extends AbstractComparator
{
    DateContext dateContext;

    SortSettings source;

    /**
     * Constructor.
     * 
     * @param source a <code>SortSettings</code> instance used to compare items.
     */
    public ItemOrderComparator(SortSettings source)
    {
        // Resolved once at construction; later changes to the settings' date context are not seen by
        // this comparator.
        this.dateContext = AbstractSettings.getInstance().getDateContext();
        this.source = source;
    }

    /**
     * Rank item used for sorting.
     * 
     * @param item an object.
     * @param t a <code>Transaction</code> instance.
     * 
     * @return an <code>int</code> value.
     */
    private int rankItem(Object item, Transaction t)
    {
        boolean included = false;

        // Only rank items outside manually ordered folders while folders are listed first.
        included = FolderOrdering.getOrderingMode(t, source.getOrderingFolder(item, t)) != 0;

        // Returning zero gives both items the same rank, so ordering falls through to the folder
        // checks below.
        if (!included || !AbstractSettings.getInstance().isFoldersFirst())
        {
            return 0;
        }

        // Items the settings rank first get 0 and others 1, so they sort ahead.
        return source.ranksFirst(item, t) ? 0 : 1;
    }

    /**
     * Compares <code>first</code> with <code>second</code> and stores the outcome in <code>result</code>.
     * 
     * @param t a <code>Transaction</code> instance.
     */
    @Override
    protected void compare(Transaction t)
    {
        // Without a transaction nothing can be read, so every pair counts as equal.
        if (t == null)
        {
            result = 0;
            return;
        }

        // Compare rank.
        int v1;
        int v2;
        v1 = rankItem(first, t);
        v2 = rankItem(second, t);
        if (v1 != v2)
        {
            // Ranks are only 0 or 1, so the difference is -1, 0 or 1 and cannot overflow.
            result = v1 - v2;
            return;
        }

        // Get ordering folder.
        Object folder = source.getOrderingFolder(first, t);

        // If the folder isn't manually ordered, compare by title.
        if (FolderOrdering.getOrderingMode(t, folder) != 0)
        {
            // Case is ignored, so titles differing only in case compare equal.
            result = ItemNames.getTitle(first, dateContext, t)
                .compareToIgnoreCase(ItemNames.getTitle(second, dateContext, t));
            // Only the first item's folder is checked; the second item is assumed to share the
            // same ordering mode.
            return;
        }

        // Compare manual ordering.
        result = t.getIndexOf(folder, first) - t.getIndexOf(folder, second);
    }
}
