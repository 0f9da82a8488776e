package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;

import unnamed.ContextLookup;
import unnamed.SortSettings;

public class TransactionTask extends SortSettings
{
	@Override
	protected Object compute( Transaction txn )
	{
		// Computes the lookup result for the given transaction.
		return ContextLookup.getContextsFolder( txn );
	}
}
