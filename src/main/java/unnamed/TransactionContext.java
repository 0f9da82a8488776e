package unnamed;

/**
 * The item being worked on.
 */
public interface TransactionContext {

	/**
	 * The item the context works on; StoreContext returns its edited item.
	 */
	Object getItem();
}
