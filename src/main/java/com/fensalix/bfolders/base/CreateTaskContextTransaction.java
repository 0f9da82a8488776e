/*
 * Transaction task that adds a jla:TaskContext item under the contexts folder, titled with the
 * given text. It records the item's unique ID in contextId, which the caller reads after run
 * returns.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import unnamed.ContextLookup;
import unnamed.TransactionTask;

class CreateTaskContextTransaction extends TransactionTask {

	CreateTaskContextTransaction(BaseController controller, String title) {
		super();
		this.controller = controller;
		this.title = title;
	}

	final BaseController controller;
	UniqueID contextId = null;
	private final String title;

	@Override
	protected void execute(Transaction transaction) {
		// An empty title adds no item and leaves contextId null.
		if (title.length() == 0) {
			contextId = null;
		} else {
			Object context = transaction.addItem(ContextLookup.getContextsFolder(transaction),
					"jla:TaskContext");
			transaction.setPropertyAsString(context, "jla:title", title);
			contextId = transaction.getUniqueID(context);
		}
	}
}
