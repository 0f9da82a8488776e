package unnamed;

/**
 * Service that writes pending changes before the database is read for sync-sensitive work.
 */
public interface SyncService {

	/**
	 * Writes pending changes of the model store.
	 */
	void flush();
}
