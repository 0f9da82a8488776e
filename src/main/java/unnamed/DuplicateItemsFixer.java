/*
 * Repairs a database whose root holds more than one child tagged with the roots unique ID, or more
 * than one tagged with the contexts unique ID. For each tag it keeps the copy with the smallest
 * created value, appends the children of the others to it, annihilates the others and adds a fixed
 * message to problems. Roots are handled before contexts, both in the given transaction.
 */
package unnamed;

import com.fensalix.db.ItemIterator;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Checks for the presence of bogus duplicate root and context items
 */
class DuplicateItemsFixer {

	static void fixDuplicates(List problems, Transaction txn) {
		fixDuplicateRoots(problems, txn);
		fixDuplicateContexts(problems, txn);
	}

	/**
	 * Finds children of the root with CONTEXTS_UNIQUE_ID; if there are several, it keeps one and
	 * merges the rest.
	 */
	private static void fixDuplicateContexts(List problems, Transaction txn) {
		Object root = txn.getRootItem();
		List roots = new ArrayList();
		for (ItemIterator iter = txn.getItems(root); iter.hasNext();) {
			Object item = iter.nextItem();
			if (ContextLookup.CONTEXTS_UNIQUE_ID.equals(txn.getUniqueID(item))) {
				roots.add(item);
			}
		}
		if (roots.size() > 1) {
			// Picks the earliest created item; the strict comparison lets the first one found win
			// a tie. Example: created values 30, 10, 10 pick the second item.
			long minSortKey = Long.MAX_VALUE;
			Object bestRoot = null;
			for (Iterator iter = roots.iterator(); iter.hasNext();) {
				Object root2 = iter.next();
				long sortKey = ContextLookup.getCreated(root2, txn);
				if (sortKey < minSortKey) {
					bestRoot = root2;
					minSortKey = sortKey;
				}
			}

			// Transfer all children to best root and annihilate rest of roots
			for (Iterator iter = roots.iterator(); iter.hasNext();) {
				Object root2 = iter.next();
				if (root2 != bestRoot) {
					// The children are taken as a list before any move, and root2 is annihilated
					// only after every child has been appended to bestRoot.
					List reparented = txn.getItemsAsList(root2);
					for (Iterator iter2 = reparented.iterator(); iter2.hasNext();) {
						Object child = iter2.next();
						txn.appendItem(bestRoot, child);
					}

					txn.annihilateItem(root2);
				}
			}

			// Added once per run, however many duplicates were merged.
			problems.add("DUPTC - fixed");
		}
	}

	private static void fixDuplicateRoots(List problems, Transaction txn) {
		Object root = txn.getRootItem();
		List roots = new ArrayList();
		for (ItemIterator iter = txn.getItems(root); iter.hasNext();) {
			Object item = iter.nextItem();
			if (ContextLookup.ROOT_UNIQUE_ID.equals(txn.getUniqueID(item))) {
				roots.add(item);
			}
		}

		// Same merge as for contexts, keyed on ROOT_UNIQUE_ID and reported as DUPTR.
		if (roots.size() > 1) {
			long minSortKey = Long.MAX_VALUE;
			Object bestRoot = null;
			for (Iterator iter = roots.iterator(); iter.hasNext();) {
				Object root2 = iter.next();
				long sortKey = ContextLookup.getCreated(root2, txn);
				if (sortKey < minSortKey) {
					bestRoot = root2;
					minSortKey = sortKey;
				}
			}

			// Transfer all children to best root and annihilate rest of roots
			for (Iterator iter = roots.iterator(); iter.hasNext();) {
				Object root2 = iter.next();
				if (root2 != bestRoot) {
					List reparented = txn.getItemsAsList(root2);
					for (Iterator iter2 = reparented.iterator(); iter2.hasNext();) {
						Object child = iter2.next();
						txn.appendItem(bestRoot, child);
					}

					txn.annihilateItem(root2);
				}
			}

			problems.add("DUPTR - fixed");
		}
	}
}
