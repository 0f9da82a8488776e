/*
 * Job that restores the saved folder view: it reads the stored selected item and folder path,
 * hands them to FolderRestorer for the opener's target, then reloads the views.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Log;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

class LastOpenFolderJob extends TransactionJob {
	final LastFolderOpener owner;

	LastOpenFolderJob(LastFolderOpener opener) {
		this.owner = opener;
	}
	
	@Override
	protected void run(Transaction transaction, IProgressMonitor monitor) {
		Log.debug("Locating the last open folder");
		monitor.beginTask(CMsg.getString("retrieveLocationFromDatabaseJob.locateLastOpenFolder"), 0);
		Object systemRoot = ContextLookup.getSystemItem(transaction);
		// The selected item and the folder path are both stored as properties of the system root
		// item.
		UniqueID selectedItem = transaction.getPropertyAsUniqueID(systemRoot, "selectedItem");
		Object[] path = transaction.getPropertyValues(systemRoot, "currentFolderPath");
		FolderRestorer.restore(this.owner.target, transaction, monitor, selectedItem, path);
		BaseController.getInstance().reloadViews();
	}
}
