package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;

import java.util.Calendar;

class DateComparator extends AbstractComparator
{
    /**
     * Compare the "jla:when" dates, listing the most recent items first.
     * 
     * @param t a <code>Transaction</code> instance.
     */
    @Override
    protected void compare(Transaction t)
    {
        if (t == null)
        {
            // Without a transaction every pair counts as equal.
            result = 0;
            return;
        }

        Calendar firstWhen = t.getPropertyAsDate(first, "jla:when");
        Calendar secondWhen = t.getPropertyAsDate(second, "jla:when");
        // Arguments are swapped so later dates sort first; a missing date on either item will fail
        // here.
        result = secondWhen.compareTo(firstWhen);
    }
}
