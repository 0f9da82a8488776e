package unnamed;

import com.fensalix.db.Transaction;

/**
 * A snapshot of what the views show: the folder listed, the items selected in it and whether the
 * focused item is being edited. The navigator makes a new one for every change.
 */
public class Location implements ViewLocation, NavigationLocation, State, ActiveLocation {

	private final Folder folder;
	private final Object[] selection;
	private final boolean editing;
	private final boolean modified;

	Location(Folder folder, Object[] selection, boolean editing, boolean modified) {
		this.folder = folder;
		// An empty array is stored as null, so callers test only for null.
		this.selection = selection == null || selection.length == 0 ? null : selection;
		this.editing = editing;
		this.modified = modified;
	}

	public Folder getFolder() {
		return folder;
	}

	/**
	 * The first selected item, or the folder itself when nothing is selected.
	 */
	public Object getItem() {
		// Index 0 always exists, because the selection is either null or non-empty.
		return selection == null ? folder : selection[0];
	}

	/**
	 * Null when nothing is selected.
	 */
	public Object[] getSelection() {
		return selection;
	}

	public LocationKind getKind() {
		return folder.getKind();
	}

	public boolean isEditing() {
		return editing;
	}

	public boolean isModified() {
		return modified;
	}

	public boolean isReadOnly() {
		return folder.isReadOnly();
	}

	/**
	 * The items the list shows, in the folder's sort order.
	 */
	public Object[] getItems(Transaction transaction) {
		Object[] items = folder.getItems(transaction);
		// Sorts the array returned by the folder in place.
		ItemSorter.sort(items, folder, transaction);
		return items;
	}

	Location withSelection(Object[] items) {
		// A new selection ends editing and clears the modified flag.
		return new Location(folder, items, false, false);
	}

	Location withEditing(boolean on) {
		// Turning editing off also clears modified; turning it on keeps the flag's current value.
		return new Location(folder, selection, on, on && modified);
	}

	Location withModified(boolean on) {
		return new Location(folder, selection, editing, on);
	}
}
