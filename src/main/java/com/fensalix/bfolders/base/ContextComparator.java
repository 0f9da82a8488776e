package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import unnamed.ContextLookup;
import unnamed.TaskItemType;

class ContextComparator extends AbstractComparator {

	@Override
	protected void compare(Transaction tx) {

		if (tx == null) {
			result = 0;
			return;
		}

		int rank1 = getContextRank(first, tx);
		int rank2 = getContextRank(second, tx);

		if (rank1 != rank2) {
			result = rank1 - rank2;
			return;
		}

		// Same context rank. See if they fall in the same
		// status bucket
		int stateAsInt1 = TaskItemType.getInstance().getStatus(tx, first).ordinal();
		int stateAsInt2 = TaskItemType.getInstance().getStatus(tx, second).ordinal();

		// Equal rank and equal status compare as 0, with no further tie-break.
		result = stateAsInt1 - stateAsInt2;
	}

	private int getContextRank(Object obj, Transaction tx) {

		String type = tx.getPrimaryType(obj);

		if ("jla:Task".equals(type)) {

			UniqueID contextID = tx.getPropertyAsUniqueID(obj, "jla:context");

			// We are ranking untagged tasks at the very top.
			if (contextID == null)
				return 0;

			Object context = ContextLookup.findItem(contextID, tx);

			if (context == null)
				return 0;
			else {
				// Adding 1 keeps tagged tasks below untagged ones, which hold rank 0; a context
				// that cannot be found also ranks 0.
				return tx.getIndexOf(ContextLookup.getContextsFolder(tx), context) + 1;
			}

		} else {
			// Task lists order does not depend on tags
			return 0;
		}
	}

}
