package unnamed;

import com.fensalix.bfolders.base.EventHandler;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Converts items of one primary type into another: each is replaced, in its place, by a new item of
 * the target type with its properties and children; the old item goes to the trash.
 */
public abstract class ConvertCommand extends ActionHandler {

	private final String fromType;

	private final String toType;

	protected ConvertCommand(String fromType, String toType) {
		this.fromType = fromType;
		this.toType = toType;
	}

	/**
	 * The items to convert.
	 */
	protected abstract Selection getSource();

	/**
	 * Called with each converted item inside the operation.
	 */
	protected void converted(ItemChangeOperation operation, Transaction t, Object item) {
	}

	/**
	 * Called with the converted items after the operation.
	 */
	protected void done(List items) {
	}

	@Override
	public void refreshState() {
		// When not logged in locally, getSource is not consulted and the command stays disabled.
		final Selection source = database.isLoggedInLocally() ? getSource() : null;
		final boolean[] enabled = new boolean[1];
		if (source != null && source.getItems() != null && !source.isReadOnly()) {
			controller.runTransaction(new TransactionAction() {
				public void run(Transaction t) {
					// Starts true and ANDs in each item, so one item of another type disables; an
					// empty item array enables.
					enabled[0] = true;
					Object[] items = source.getItems();
					for (int i = 0; i < items.length; i++) {
						enabled[0] &= fromType.equals(t.getPrimaryType(items[i]));
					}
				}
			});
		}
		// Still false when no transaction ran, as a new boolean array starts false.
		setEnabled(enabled[0]);
	}

	@Override
	public void execute(ValueHolder value) {
		final Object[] items = getSource().getItems();
		final List result = new ArrayList();
		controller.startOperation(new ItemChangeOperation("Convert") {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				for (int i = 0; i < items.length; i++) {
					// Types are checked again inside the operation; items whose type changed since
					// the last refresh are skipped.
					if (fromType.equals(t.getPrimaryType(items[i]))) {
						Object item = convert(this, t, items[i], toType);
						converted(this, t, item);
						result.add(item);
					}
				}
				// Only the new items end up selected.
				getItemSelector().select(result, t);
			}
		}, new EventHandler() {
			public void handle(OperationStatus status) {
				// done runs only on success, with the converted items in selection order.
				if (status.isOk()) {
					done(result);
				}
			}
		});
	}

	/**
	 * Replaces the item by a new one of the given type and returns the new one.
	 */
	static Object convert(ItemChangeOperation operation, Transaction t, Object item, String type) {
		Object parent = t.getParentItem(item);
		Object converted = ItemCopier.copy(t, item, parent, type, false);
		// The new item is inserted relative to the old one before that is trashed, so it takes its
		// place.
		t.insertItem(parent, converted, item, true);
		operation.created(converted);
		// Copied first, since moving the children changes the old item's child list.
		List children = new ArrayList(t.getItemsAsList(item));
		for (Iterator i = children.iterator(); i.hasNext();) {
			operation.move(t, i.next(), converted, null);
		}
		// Trashed last, after all its children have moved out.
		operation.trash(t, item);
		return converted;
	}
}
