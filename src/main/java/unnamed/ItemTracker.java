package unnamed;

import java.util.EventObject;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.widgets.Display;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.PropertyChangedEvent;
import com.fensalix.db.Transaction;

/**
 * Tells item listeners, on the UI thread, which items changed or were removed. Property changes
 * of a commit come from the database, one call per item however many properties changed.
 */
public class ItemTracker extends DatabaseListenerAdapter {

	/**
	 * CopyOnWriteArrayList lets listeners be added or removed while a run iterates, even from
	 * inside a listener.
	 */
	private final List listeners = new CopyOnWriteArrayList();

	private final Set pending = new LinkedHashSet();

	public ItemTracker() {
		// Without a database nothing is registered, but direct fireChanged and fireRemoved calls
		// still reach listeners.
		if (BaseController.getDatabase() != null)
			BaseController.getDatabase().addListener(this);
	}

	public void addListener(ItemListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ItemListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void propertyChanged(PropertyChangedEvent event) {
		fireChanged(event.item);
	}

	/**
	 * Changes queued before the UI thread gets to them are told once.
	 */
	public void fireChanged(Object item) {
		synchronized (pending) {
			// Only the add that makes the set non-empty schedules a run, and later adds join it.
			// Duplicates are dropped. For example, A, B, A before the run tell A, then B.
			if (!pending.add(item) || pending.size() > 1)
				return;
		}
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				Object[] items;
				synchronized (pending) {
					// Taken and cleared under the lock, so a change arriving after this schedules
					// a fresh run.
					items = pending.toArray();
					pending.clear();
				}
				for (Object item : items) {
					// An item of a session that has ended since is not told.
					if (Transaction.isDisposed(item))
						continue;
					EventObject event = new EventObject(item);
					for (Object l : listeners)
						((ItemListener) l).onChanged(event);
				}
			}
		});
	}

	public void fireRemoved(Object item) {
		// Removals are not merged: each call gets its own run, with no disposed check.
		final EventObject event = new EventObject(item);
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				for (Object l : listeners)
					((ItemListener) l).onRemoved(event);
			}
		});
	}
}
