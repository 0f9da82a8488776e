package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Database;

/**
 * The sync service of the controller: pending edits of the model store are flushed before sync
 * sensitive reads of the database. It registers itself as the SyncService adapter.
 */
public class SyncManager implements SyncService {

	private final ModelStore store;

	public SyncManager(Object kind, Database database, ModelStore store) {
		this.store = store;
		// Registration happens in the constructor, so the instance is the SyncService as soon as
		// it exists.
		BaseController.getInstance().registerService(SyncService.class, this);
	}

	public void flush() {
		store.flush();
	}
}
