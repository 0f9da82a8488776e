package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;

import unnamed.ContextLookup;
import unnamed.SortSettings;

/**
 * Folder tree ordering in which the task contexts folder sorts ahead of its siblings.
 */
public class ContextsFirstSortSettings extends SortSettings
{
	/**
	 * Looked up again through the given transaction on every call; nothing is cached here.
	 */
	@Override
	protected Object compute( Transaction txn )
	{
		// The item that sorts first: the task contexts folder.
		return ContextLookup.getContextsFolder( txn );
	}
}
