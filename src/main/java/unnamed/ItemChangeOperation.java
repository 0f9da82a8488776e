package unnamed;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Write operation of a command. The changes it makes through move, trash, created and setValue are
 * recorded, so that undo and redo can replay them in a write transaction of their own.
 */
abstract class ItemChangeOperation extends ItemOperation {

	/**
	 * Kind codes, stored first in each change entry. Replay treats every code other than the first
	 * three as CHANGED.
	 */
	private static final int MOVED = 0;
	private static final int TRASHED = 1;
	private static final int CREATED = 2;
	private static final int CHANGED = 3;

	/**
	 * One entry per change: kind, item, then the values undo and redo need.
	 */
	private final List changes = new ArrayList();

	ItemChangeOperation(String label) {
		super(label);
	}

	/**
	 * Moves the item into parent before next, or to the end when next is null.
	 */
	protected void move(Transaction t, Object item, Object parent, Object next) {
		// The old position must be read before place runs, because afterwards the item already
		// sits in its new parent.
		Object[] from = position(t, item);
		place(t, item, parent, next);
		// Entry layout: kind, item, old parent, old next sibling, new parent, new next sibling.
		changes.add(new Object[] { Integer.valueOf(MOVED), item, from[0], from[1], parent, next });
	}

	/**
	 * The parent of the item and the sibling after it (null when it is the last).
	 */
	static Object[] position(Transaction t, Object item) {
		Object parent = t.getParentItem(item);
		List siblings = t.getItemsAsList(parent);
		int index = siblings.indexOf(item);
		// A last item gives index + 1 == size, so the next sibling is null. For example, three
		// siblings and index 2 give null.
		return new Object[] { parent, index + 1 < siblings.size() ? siblings.get(index + 1) : null };
	}

	/**
	 * Moves the item to the trash; undo puts it back where it was.
	 */
	protected void trash(Transaction t, Object item) {
		// Read before moveToTrash so that undo can put the item back before the same sibling.
		Object[] from = position(t, item);
		ItemNames.moveToTrash(t, item);
		changes.add(new Object[] { Integer.valueOf(TRASHED), item, from[0], from[1] });
	}

	/**
	 * Records an item this operation made; undo moves it to the trash.
	 */
	protected void created(Object item) {
		changes.add(new Object[] { Integer.valueOf(CREATED), item });
	}

	/**
	 * Sets a property by the Java type of the value (String, Long, Boolean, Calendar, UniqueID); null
	 * clears it.
	 */
	protected void setValue(Transaction t, Object item, String property, Object value) {
		// The old value is read before writing so undo can put it back. Entry layout: kind, item,
		// property, old value, new value.
		Object old = FormField.read(t, item, property);
		write(t, item, property, value);
		changes.add(new Object[] { Integer.valueOf(CHANGED), item, property, old, value });
	}

	@Override
	public boolean canUndo() {
		return !changes.isEmpty();
	}

	@Override
	public boolean canRedo() {
		return !changes.isEmpty();
	}

	@Override
	public OperationStatus undo(IProgressMonitor m, AdapterLookup a) {
		return replay(false);
	}

	@Override
	public OperationStatus redo(IProgressMonitor m, AdapterLookup a) {
		return replay(true);
	}

	/**
	 * Undo walks the changes backwards, redo forwards.
	 */
	private OperationStatus replay(final boolean redo) {
		try {
			TransactionUtil.runTransaction(new TransactionWork() {
				public void run(Transaction t) {
					for (int i = 0; i < changes.size(); i++) {
						// Undo goes backwards so that later changes are reversed before earlier
						// ones. For example, two moves of one item end undo at its first place,
						// and redo ends at its last.
						replay(t, (Object[]) changes.get(redo ? i : changes.size() - 1 - i), redo);
					}
				}
			}, false);
			// The refresh is queued only after the transaction succeeded. An exception skips it
			// and is returned as an error status.
			controller.runOnUiThread(new Runnable() {
				public void run() {
					controller.getNavigator().refresh();
				}
			});
			return StatusImpl.OK;
		} catch (RuntimeException e) {
			controller.handleThrowable(e);
			return new StatusImpl(OperationStatus.SEVERITY_ERROR, e.getMessage(), e);
		}
	}

	private static void replay(Transaction t, Object[] change, boolean redo) {
		Object item = change[1];
		switch (((Integer) change[0]).intValue()) {
		case MOVED:
			place(t, item, redo ? change[4] : change[2], redo ? change[5] : change[3]);
			break;
		case TRASHED:
			if (redo) {
				ItemNames.moveToTrash(t, item);
			} else {
				ItemNames.restoreFromTrash(t, item);
				// Restored first, then put back in the old parent before its old sibling, or at
				// the end.
				place(t, item, change[2], change[3]);
			}
			break;
		case CREATED:
			if (redo) {
				ItemNames.restoreFromTrash(t, item);
			} else {
				ItemNames.moveToTrash(t, item);
			}
			break;
		default:
			write(t, item, (String) change[2], redo ? change[4] : change[3]);
		}
	}

	/**
	 * A sibling that has gone elsewhere in the meantime is ignored, and the item goes to the end.
	 */
	private static void place(Transaction t, Object item, Object parent, Object next) {
		// The sibling is compared by identity with parent. A disposed sibling, or one under
		// another parent, falls back to appending.
		if (next != null && !Transaction.isDisposed(next) && t.getParentItem(next) == parent) {
			t.insertItem(parent, item, next, true);
		} else {
			t.appendItem(parent, item);
		}
	}

	/**
	 * As FormField.write, but an empty string is kept, not cleared.
	 */
	static void write(Transaction t, Object item, String property, Object value) {
		// This path lets an old value of "" come back as "" on undo.
		if ("".equals(value)) {
			t.setPropertyAsString(item, property, "");
		} else {
			FormField.write(t, item, property, value);
		}
	}
}
