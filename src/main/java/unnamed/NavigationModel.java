package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.widgets.Display;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.IDatabaseListener;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

/**
 * The navigator: holds the current location, goes to folders, back and up, selects items, and
 * tells the views. Listeners are told on the UI thread. It also places new items after the
 * selection.
 */
public class NavigationModel implements PlacementManager {

	/**
	 * Read without a lock from any thread; callers copy it into a local once so a concurrent
	 * change cannot swap it mid-method.
	 */
	private volatile Location current;

	/**
	 * Most recent first, guarded by this; holds only locations left for another folder, not
	 * selection changes.
	 */
	private final LinkedList history = new LinkedList();

	/**
	 * The containers above the folder shown, nearest first, as they were when it was shown or
	 * after the last commit.
	 */
	private volatile List ancestors = Collections.EMPTY_LIST;

	/**
	 * Copy-on-write lists let a listener add or remove listeners while an event is being
	 * delivered.
	 */
	private final List navigationListeners = new CopyOnWriteArrayList();
	private final List locationListeners = new CopyOnWriteArrayList();
	private final List stateListeners = new CopyOnWriteArrayList();
	private final List locationStateListeners = new CopyOnWriteArrayList();

	private final IDatabaseListener databaseListener = new DatabaseListenerAdapter() {
		@Override
		public void loggedOut(boolean quiet) {
			// History is cleared under the lock, then current becomes null with every flag set, so
			// views show nothing.
			synchronized (NavigationModel.this) {
				history.clear();
			}
			change(null, NavigationEvent.ALL, null);
		}

		/**
		 * Items that left the folder shown (deleted, moved, converted) are no longer selected; a
		 * folder shown that was removed for good is left for the nearest container above it.
		 */
		@Override
		public void transactionCommitted() {
			// Copied once; the later checks against current leave alone a location the user has
			// since moved away from.
			final Location location = current;
			if (location != null)
				AppController.get().runTransaction(new TransactionAction() {
					public void run(Transaction t) {
						Object container = location.getFolder().getItem();
						if (container != null && ItemNames.isDisposed(container)) {
							// The removed folder is left only if it is still the one shown.
							if (current == location)
								showNearestAncestor(t);
							return;
						}
						// Refreshed on every commit so a later removal of this folder can still
						// climb to a container above it.
						noteAncestors(location);
						if (location.getSelection() == null)
							return;
						// Selected items no longer among the folder's items are dropped; a
						// selection [a, b, c] with b moved away becomes [a, c].
						List shown = java.util.Arrays.asList(location.getFolder().getItems(t));
						List kept = new ArrayList();
						for (Object item : location.getSelection())
							if (shown.contains(item))
								kept.add(item);
						// A new selection is sent only when something was dropped, so an unchanged
						// selection fires no event; an empty kept list clears the selection.
						if (current == location && kept.size() < location.getSelection().length)
							select(kept.isEmpty() ? null : kept.toArray(), null);
					}
				});
		}
	};

	public NavigationModel() {
		// Without a database no listener is added, so logouts and commits are not followed.
		if (BaseController.getDatabase() != null)
			BaseController.getDatabase().addListener(databaseListener);
	}

	// ///////////////////////////////////////////////////////
	// Current location
	// ///////////////////////////////////////////////////////

	/**
	 * Null while logged out.
	 */
	public Location getCurrent() {
		return current;
	}

	public FolderModel getFolderModel() {
		return Folder.ROOT;
	}

	/**
	 * The items selected in the list; null while logged out.
	 */
	public Selection getSelection() {
		Location location = current;
		if (location == null)
			return null;
		return new Selection(location, location.getSelection(), !location.getFolder().isWritable());
	}

	/**
	 * The container shown, for commands of the folder tree; no items for a virtual folder, and
	 * read-only for the root folder and a folder in the trash.
	 */
	public Selection getFolderSelection() {
		final Location location = current;
		if (location == null)
			return null;
		final Object container = location.getFolder().getItem();
		// A one-element array the transaction action can set; it stays false when there is no
		// container.
		final boolean[] root = { false };
		if (container != null) {
			AppController.get().runTransaction(new TransactionAction() {
				public void run(Transaction t) {
					root[0] = container == ContextLookup.getRootFolder(t);
				}
			});
		}
		return new Selection(location, container == null ? null : new Object[] { container },
				root[0] || container == null || location.getFolder().isReadOnly());
	}

	// ///////////////////////////////////////////////////////
	// Listeners
	// ///////////////////////////////////////////////////////

	public void addListener(NavigationListener listener) {
		navigationListeners.add(listener);
	}

	public void addListener(LocationListener listener) {
		locationListeners.add(listener);
	}

	public void addListener(StateListener listener) {
		stateListeners.add(listener);
	}

	public void addListener(LocationStateListener listener) {
		locationStateListeners.add(listener);
	}

	/**
	 * Removes a listener of any of the kinds above.
	 */
	public void removeListener(Object listener) {
		// Removing from a list that does not hold the listener changes nothing, so one call covers
		// every kind.
		navigationListeners.remove(listener);
		locationListeners.remove(listener);
		stateListeners.remove(listener);
		locationStateListeners.remove(listener);
	}

	/**
	 * Makes location current and tells the listeners, on the UI thread.
	 */
	private void change(Location location, int changes, Class sourceType) {
		final NavigationEvent event;
		// current is set before any listener runs, so getCurrent inside a listener already returns
		// the new location.
		synchronized (this) {
			event = new NavigationEvent(location, changes, sourceType);
			current = location;
		}
		Runnable tell = new Runnable() {
			public void run() {
				// Ancestors are read before the listeners are told, and only when the folder
				// changed.
				if (event.isLocationChange())
					noteAncestors(event.getLocation());
				for (Object l : navigationListeners)
					((NavigationListener) l).onNavigate(event);
				for (Object l : locationListeners)
					((LocationListener) l).onLocationChanged(event);
				for (Object l : stateListeners)
					((StateListener) l).onStateChanged(event);
				for (Object l : locationStateListeners)
					((LocationStateListener) l).onStateChanged(event);
			}
		};
		// Display.getCurrent is null off the UI thread; there the listeners are told later, after
		// current has already changed.
		if (Display.getCurrent() != null)
			tell.run();
		else
			Display.getDefault().asyncExec(tell);
	}

	/**
	 * Shows folder with the items selected; the location left is kept for going back.
	 */
	private void show(Folder folder, Object[] selection, Class sourceType) {
		// History grows only when the folder changes; a new selection in the same folder sends
		// only the SELECTION flag.
		Location old = current;
		synchronized (this) {
			if (old != null && old.getFolder() != folder)
				history.addFirst(old);
		}
		int changes = old != null && old.getFolder() == folder ? NavigationEvent.SELECTION
				: NavigationEvent.FOLDER | NavigationEvent.SELECTION;
		change(new Location(folder, selection, false, false), changes, sourceType);
	}

	/**
	 * Keeps the containers above the location's folder, read on the UI thread.
	 */
	private void noteAncestors(Location location) {
		// For a virtual or removed folder the previous ancestors are kept.
		final Object container = location == null ? null : location.getFolder().getItem();
		if (container != null && !ItemNames.isDisposed(container))
			AppController.get().runTransaction(new TransactionAction() {
				public void run(Transaction t) {
					List found = new ArrayList();
					for (Object o = t.getParentItem(container); o != null; o = t.getParentItem(o))
						found.add(o);
					// The list is replaced whole, never edited, so readers of the volatile field
					// see a complete list.
					ancestors = found;
				}
			});
	}

	/**
	 * Shows the nearest container above the removed folder that is left; the trash as the trash.
	 */
	private void showNearestAncestor(Transaction transaction) {
		// Nearest first, so the first container that still exists is the closest; with none left
		// the root opens.
		for (Object container : ancestors) {
			if (!ItemNames.isDisposed(container)) {
				// The trash container is shown as Folder.TRASH, not as a plain folder.
				if (container == ContextLookup.getTrashFolder(transaction))
					show(Folder.TRASH, null, null);
				else
					openFolder(container, transaction);
				return;
			}
		}
		openRoot(transaction);
	}

	// ///////////////////////////////////////////////////////
	// Navigation
	// ///////////////////////////////////////////////////////

	/**
	 * Opens a container item or a Folder.
	 */
	public void openFolder(final Object folder) {
		// A Folder other than the root opens without a transaction; the root and container items
		// need one to resolve.
		if (folder instanceof Folder && folder != Folder.ROOT) {
			show((Folder) folder, null, null);
			return;
		}
		AppController.get().runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				openFolder(folder, t);
			}
		});
	}

	/**
	 * Null opens nothing.
	 */
	public void openFolder(Object folder, Transaction transaction) {
		if (folder == Folder.ROOT)
			openRoot(transaction);
		else if (folder instanceof Folder)
			show((Folder) folder, null, null);
		else if (folder != null)
			show(Folder.of(folder, transaction), null, null);
	}

	/**
	 * Opens a container; selects any other item.
	 */
	public void openItem(final Object item) {
		AppController.get().runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				// Any item that is not a container is selected in the folder shown, not located in
				// its own container.
				if (item instanceof Folder || ItemType.isContainer(t.getPrimaryType(item)))
					openFolder(item, t);
				else
					select(new Object[] { item }, null);
			}
		});
	}

	/**
	 * Opens the root folder.
	 */
	public void openRoot(Transaction transaction) {
		openFolder(ContextLookup.getRootFolder(transaction), transaction);
	}

	public void showToday() {
		show(Folder.TODAY, null, null);
	}

	public void showTrash() {
		show(Folder.TRASH, null, null);
	}

	/**
	 * Selects items in the current folder; null or none clears the selection.
	 */
	public void select(Object[] items, Class sourceType) {
		// While logged out nothing happens.
		Location location = current;
		if (location != null)
			change(location.withSelection(items), NavigationEvent.SELECTION, sourceType);
	}

	/**
	 * Selects the items in their container, opening it if another one is shown.
	 */
	public void select(List items, Transaction transaction) {
		if (items == null || items.isEmpty()) {
			select((Object[]) null, null);
			return;
		}
		Object[] selection = items.toArray();
		// Only the first item's parent picks the container; an item with no parent selects
		// nothing.
		Object parent = transaction.getParentItem(selection[0]);
		Location location = current;
		if (location != null && location.getFolder().getItem() == parent)
			select(selection, null);
		else if (parent != null)
			show(Folder.of(parent, transaction), selection, null);
	}

	/**
	 * Opens the item's container and selects the item.
	 */
	public void locate(final Object item) {
		AppController.get().runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				select(Collections.singletonList(item), t);
			}
		});
	}

	public boolean canGoBack() {
		synchronized (this) {
			return !history.isEmpty();
		}
	}

	/**
	 * Returns to the last location left whose folder still exists, selecting the items of its
	 * selection that still exist.
	 */
	public void goBack() {
		// Entries whose folder was removed are taken off for good on the way; a virtual folder is
		// always returned to.
		while (true) {
			Location previous;
			synchronized (this) {
				if (history.isEmpty())
					return;
				previous = (Location) history.removeFirst();
			}
			Object container = previous.getFolder().getItem();
			if (container == null || !ItemNames.isDisposed(container)) {
				List kept = new ArrayList();
				// Removed items are dropped from the old selection: [a, b] with a removed gives
				// [b], and none left clears it.
				for (Object item : previous.getSelection() == null ? new Object[0] : previous.getSelection())
					if (!ItemNames.isDisposed(item))
						kept.add(item);
				change(previous.withSelection(kept.isEmpty() ? null : kept.toArray()), NavigationEvent.ALL, null);
				return;
			}
		}
	}

	/**
	 * False at the root folder and while logged out.
	 */
	public boolean canGoUp() {
		final Location location = current;
		if (location == null)
			return false;
		// From a virtual folder the way up is the root, so it is always possible.
		if (location.getFolder().isVirtual())
			return true;
		final boolean[] result = { false };
		AppController.get().runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				result[0] = location.getFolder().getItem() != ContextLookup.getRootFolder(t);
			}
		});
		return result[0];
	}

	/**
	 * Opens the parent of the container shown and selects the container; from a virtual folder
	 * or a folder outside the folder tree it opens the root folder.
	 */
	public void goUp() {
		final Location location = current;
		if (location == null)
			return;
		AppController.get().runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				Object container = location.getFolder().getItem();
				Object root = ContextLookup.getRootFolder(t);
				// A virtual folder goes up to the root; at the root itself nothing happens.
				if (container == null) {
					openRoot(t);
				} else if (container != root) {
					Object parent = t.getParentItem(container);
					// A parent that is missing or not a container also leads to the root.
					if (parent == null || !ItemType.isContainer(t.getPrimaryType(parent)))
						openRoot(t);
					else
						show(Folder.of(parent, t), new Object[] { container }, null);
				}
			}
		});
	}

	/**
	 * Shows the items whose title or note holds the query; itemType null means every type.
	 */
	public void search(final String query, final String itemType) {
		AppController.get().runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				show(Folder.search(query, itemType, t), null, null);
			}
		});
	}

	/**
	 * Tells every view to show the current location again.
	 */
	public void refresh() {
		// While logged out this sends a null location with every flag set.
		change(current, NavigationEvent.ALL, null);
	}

	/**
	 * An event is sent only when the editing state actually changes.
	 */
	public void setEditing(boolean editing) {
		Location location = current;
		if (location != null && location.isEditing() != editing)
			change(location.withEditing(editing), NavigationEvent.SELECTION | NavigationEvent.METADATA, null);
	}

	public void setModified(boolean modified) {
		Location location = current;
		if (location != null && location.isModified() != modified)
			change(location.withModified(modified), NavigationEvent.METADATA, null);
	}

	// ///////////////////////////////////////////////////////
	// Restoring after undo and at login
	// ///////////////////////////////////////////////////////

	/**
	 * The current location, after a change that may have removed its folder.
	 */
	public NavigationLocation refreshLocation(NavigationLocation location) {
		// The argument is ignored; the current location is returned as it is.
		return current;
	}

	/**
	 * The location is ignored; the items are selected in the folder shown.
	 */
	public void selectItems(NavigationLocation location, Object[] items) {
		select(items, null);
	}

	public void navigateTo(Transaction transaction, IProgressMonitor monitor, FolderModel folder, Object container, Object[] selection) {
		// A container takes precedence over folder, which must then be a Folder.
		Folder target = container != null ? Folder.of(container, transaction) : (Folder) folder;
		if (target != null)
			show(target, selection, null);
	}

	/**
	 * Writes the path of the folder shown and the selected item to the system item, for
	 * LastOpenFolderJob at the next login. Call inside a write transaction.
	 */
	public void saveState(Transaction transaction) {
		Location location = current;
		Object system = ContextLookup.getSystemItem(transaction);
		if (location == null || system == null)
			return;
		Folder folder = location.getFolder();
		// Path runs from the root down, the root left out: B shown inside root > A > B gives [id
		// of A, id of B].
		List path = new ArrayList();
		// Today and the trash are saved by their id alone; other virtual folders save an empty
		// path.
		if (folder == Folder.TODAY || folder == Folder.TRASH) {
			path.add(folder.getId());
		} else if (!folder.isVirtual()) {
			Object root = ContextLookup.getRootFolder(transaction);
			for (Object item = folder.getItem(); item != null && item != root; item = transaction.getParentItem(item))
				path.add(0, transaction.getUniqueID(item).toString());
		}
		transaction.setPropertyValues(system, "currentFolderPath", path.toArray(new String[path.size()]));
		Object[] selection = location.getSelection();
		// Only the first selected item is kept; with no selection the property is cleared.
		UniqueID selected = selection == null ? null : transaction.getUniqueID(selection[0]);
		transaction.setPropertyAsUniqueID(system, "selectedItem", selected);
	}

	// ///////////////////////////////////////////////////////
	// Placement of new items
	// ///////////////////////////////////////////////////////

	/**
	 * Into the container shown, after the last selected item, read-only in the trash; null while
	 * logged out.
	 */
	public Placement getPlacement() {
		final Location location = current;
		if (location == null)
			return null;
		final Folder folder = location.getFolder();
		final Object[] selection = location.getSelection();
		// A virtual folder has no container or next sibling, and its placement is always
		// read-only.
		if (folder.isVirtual()) {
			Placement placement = new Placement(null, null, selection == null ? null : selection[0], folder.getId(), true);
			placement.setSelection(selection);
			return placement;
		}
		final Placement[] result = { null };
		AppController.get().runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				Object container = folder.getItem();
				Object next = null;
				if (selection != null) {
					// Insertion follows the last selected item, and only when that item lies
					// directly in the container; otherwise the new item is appended.
					Object last = selection[selection.length - 1];
					if (t.getParentItem(last) == container) {
						int index = t.getIndexOf(container, last) + 1;
						// With 5 items and the last selected at index 2, next is the item at index
						// 3; at index 4 next is null, which appends.
						next = index < t.getItemsAsList(container).size() ? t.getItemAtIndex(container, index) : null;
					}
				}
				result[0] = new Placement(container, next, selection == null ? null : selection[0], ItemSorter.ITEM_TYPE, folder.isReadOnly());
				result[0].setSelection(selection);
			}
		});
		return result[0];
	}

	/**
	 * The placement to go back to after items are added at placement.
	 */
	public Placement getRestorePlacement(Placement placement) {
		// Returned unchanged.
		return placement;
	}

	/**
	 * Opens the placement's container and selects the items, or the placement's own selection
	 * when there are none.
	 */
	public void restore(final Placement placement, final Object[] items) {
		if (placement == null)
			return;
		// An empty or null items array falls back to the placement's own selection.
		final Object[] selection = items != null && items.length > 0 ? items : placement.getSelection();
		// A placement without a container only reselects in the folder shown.
		if (placement.getParent() == null) {
			select(selection, null);
			return;
		}
		AppController.get().runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				show(Folder.of(placement.getParent(), t), selection, null);
			}
		});
	}
}
