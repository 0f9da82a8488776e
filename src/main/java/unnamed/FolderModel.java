package unnamed;

import java.util.List;

import com.fensalix.db.Transaction;

/**
 * A tree of folders: its root, children and parents, and which items are folders and shown.
 */
public interface FolderModel {

	Object getRoot(Transaction transaction);

	/**
	 * Folder returns an empty list for a null parent.
	 */
	List getChildren(Object parent, Transaction transaction);

	/**
	 * Null for the root.
	 */
	Object getParent(Object child, Transaction transaction);

	boolean isFolder(Object item, Transaction transaction);

	/**
	 * Whether the tree shows the item. Folder shows only containers.
	 */
	boolean isVisible(Object item, Transaction transaction);
}
