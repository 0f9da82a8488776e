package com.fensalix.bfolders.base;

import unnamed.ModelStore;
import unnamed.TransactionContext;

/**
 * Provides access to a transaction context.
 */
public interface TransactionProvider
{
    /**
     * Gets the transaction context from the source.
     * 
     * @return a <code>TransactionContext</code> instance.
     */
    TransactionContext getTransactionContext();

    ModelStore getTransaction();

}
