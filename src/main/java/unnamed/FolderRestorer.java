package unnamed;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

/**
 * Opens a stored folder path: the deepest folder of the path that still exists outside the trash,
 * else the root folder, with the stored item selected when it is still there.
 */
public class FolderRestorer {

	public static void restore(NavigationModel target, Transaction transaction, IProgressMonitor monitor, UniqueID selectedItem, Object[] path) {
		Object root = ContextLookup.getRootFolder(transaction);
		Folder folder = null;
		// A one-element path naming today or trash opens that virtual folder instead of walking
		// ids.
		if (path != null && path.length == 1 && Folder.TODAY.getId().equals(path[0]))
			folder = Folder.TODAY;
		else if (path != null && path.length == 1 && Folder.TRASH.getId().equals(path[0]))
			folder = Folder.TRASH;
		Object container = root;
		// Each id must be a container directly inside the previous one. The walk stops at the
		// first that fails, keeping the deepest match.
		for (int i = 0; folder == null && path != null && i < path.length; i++) {
			Object item = ContextLookup.findItem(new UniqueID(String.valueOf(path[i])), transaction);
			if (item == null || transaction.getParentItem(item) != container || !ItemType.isContainer(transaction.getPrimaryType(item)))
				break;
			container = item;
		}
		// This happens only when there is no root folder, and then nothing is opened.
		if (folder == null && container == null)
			return;
		Object selected = ContextLookup.findItem(selectedItem, transaction);
		Object[] selection = null;
		// The item is selected only if it is still in the opened container. For the trash it must
		// still be in the trash; TODAY accepts any found item.
		if (selected != null && (folder != null || transaction.getParentItem(selected) == container)
				&& (folder != Folder.TRASH || ItemNames.isInTrash(transaction, selected)))
			selection = new Object[] { selected };
		// A virtual folder is passed without a container, a real one as a container only.
		target.navigateTo(transaction, monitor, folder, folder == null ? container : null, selection);
	}
}
