package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;

/**
 * The edit state: the context of the item being edited, if any. Listeners are told of every
 * change of it.
 */
public class ModelStore {

	private StoreContext current;

	/**
	 * Copy-on-write, so fireChanged iterates over a snapshot while listeners are added or removed,
	 * without a lock.
	 */
	private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

	public synchronized StoreContext getCurrent() {
		return current;
	}

	/**
	 * Starts editing the item; pending values of an earlier edit are dropped.
	 */
	public void beginEdit(Object item) {
		// Created outside the lock; only the change of current is synchronized.
		StoreContext context = new StoreContext(item, false);
		synchronized (this) {
			current = context;
		}
		// Listeners are called without the store's lock held.
		fireChanged(this);
	}

	public void cancelEdit() {
		// Ends only the edit that is current at the time of the call.
		end(getCurrent());
	}

	/**
	 * Writes the pending values of the current edit in the given write transaction and ends the
	 * edit.
	 */
	public void save(Transaction tx, IProgressMonitor monitor) {
		StoreContext context = getCurrent();
		if (context == null)
			return;
		// Values are written before the edit ends; if save throws, the edit stays current.
		context.save(tx);
		end(context);
	}

	/**
	 * Ends an edit whose item no longer exists.
	 */
	public void flush() {
		StoreContext context = getCurrent();
		// Only an edit whose item has been disposed is ended.
		if (context != null && Transaction.isDisposed(context.getItem()))
			end(context);
	}

	/**
	 * Ends the edit if it is still the current one.
	 */
	void end(StoreContext context) {
		synchronized (this) {
			// An edit already replaced or ended is left alone, so a late end fires nothing.
			if (context == null || current != context)
				return;
			current = null;
		}
		fireChanged(this);
	}

	/**
	 * The items selected in the item list; while the folder tree has the focus, its folder.
	 */
	public Selection getSelection() {
		NavigationModel navigator = AppController.get().getNavigator();
		// Without a running workbench there is no context service, and the item list selection is
		// used.
		IContextService contexts = PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getService(IContextService.class) : null;
		return contexts != null && contexts.getActiveContextIds().contains("com.fensalix.bfolders.folderTreeContext")
				? navigator.getFolderSelection() : navigator.getSelection();
	}

	public void addListener(ItemChangeListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ItemChangeListener listener) {
		listeners.remove(listener);
	}

	void fireChanged(Object source) {
		// Carries the context current at firing time, null after an end, which may be newer than
		// the change that fired it.
		ItemChangeEvent event = new ItemChangeEvent(source, getCurrent());
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((ItemChangeListener) i.next()).itemChanged(event);
	}
}
