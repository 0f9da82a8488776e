/*
 * Orders items by display name, ignoring case; with the folders-first setting on, folders come
 * before non-folders. Names and folder tests are read through the transaction given to the
 * constructor.
 */
package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DataException;

import java.util.Comparator;

public class ItemNameComparator implements Comparator {

	/**
	 * Both settings are read once, when the comparator is built, so later settings changes do not
	 * reach an existing instance.
	 */
	boolean foldersFirst = AbstractSettings.getInstance().isFoldersFirst();
	DateContext dateContext = AbstractSettings.getInstance().getDateContext();

	FolderModel folderModel;
	Transaction transaction;

	public ItemNameComparator(FolderModel folderModel, Transaction transaction) {
		this.folderModel = folderModel;
		this.transaction = transaction;
	}

	@Override
	public int compare(Object o1, Object o2) {
		try {
			String key1 = ItemNames.getDisplayName(o1, dateContext, transaction);
			String key2 = ItemNames.getDisplayName(o2, dateContext, transaction);

			// Example: a folder named "b" against an item named "A" gives -1 here, so the folder
			// sorts first despite the name order.
			if (foldersFirst) {
				boolean c1IsFolder = folderModel.isFolder(o1, transaction);
				boolean c2IsFolder = folderModel.isFolder(o2, transaction);

				if (c1IsFolder && !c2IsFolder)
					return -1;
				if (!c1IsFolder && c2IsFolder)
					return 1;
			}

			return key1.compareToIgnoreCase(key2);
		} catch (DataException ex) {
			// A data error makes the pair compare equal.
			return 0;
		}
	}
}
