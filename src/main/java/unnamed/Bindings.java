package unnamed;

import com.fensalix.db.Database;

/**
 * Holds the store, the kinds and the database that the controller's features share.
 */
public class Bindings {

	private ModelStore store;

	private KindRegistry kindRegistry;

	private Database database;

	/**
	 * Each setter replaces the held reference as given.
	 */
	public void setStore(ModelStore store) {
		this.store = store;
	}

	public void setKindRegistry(KindRegistry kindRegistry) {
		this.kindRegistry = kindRegistry;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}
}
