/*
 * Shared state for comparators: the two operands and their int result.
 */
package com.fensalix.bfolders.base;

import unnamed.TransactionalRunnable;

public abstract class AbstractComparator extends TransactionalRunnable
{
    protected int result = 0;

    protected Object first;

    protected Object second;
}
