package unnamed;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.Transaction;

/**
 * Where new, pasted or moved items go: into a container, before a sibling (or at the end).
 */
public class Placement {

	private final Object parent;
	private final Object nextSibling;
	private final Object item;
	private final String containerType;
	private final boolean readOnly;
	/**
	 * Not final: it is set after construction through setSelection and is null until then.
	 */
	private Object[] selection;

	public Placement(Object parent, Object nextSibling, Object item, String containerType, boolean readOnly) {
		this.parent = parent;
		this.nextSibling = nextSibling;
		this.item = item;
		this.containerType = containerType;
		this.readOnly = readOnly;
	}

	/**
	 * The container the items go into.
	 */
	public Object getParent() {
		return parent;
	}

	/**
	 * The items go before this sibling; null appends them.
	 */
	public Object getNextSibling() {
		return nextSibling;
	}

	/**
	 * The first selected item, or null.
	 */
	public Object getItem() {
		return item;
	}

	/**
	 * ItemSorter.ITEM_TYPE for a container, else the id of the virtual folder shown.
	 */
	public String getContainerType() {
		return containerType;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * The items selected when the placement was taken.
	 */
	public Object[] getSelection() {
		return selection;
	}

	/**
	 * Package-private, so only classes in this package can fill in the selection.
	 */
	void setSelection(Object[] selection) {
		this.selection = selection;
	}

	/**
	 * The parent, or the root folder when the parent is gone.
	 */
	public Object getFolder(Transaction transaction) {
		// A null parent counts as gone too, so the items still get a folder to go into.
		if (parent == null || ItemNames.isDisposed(parent))
			return ContextLookup.getRootFolder(transaction);
		return parent;
	}
}
