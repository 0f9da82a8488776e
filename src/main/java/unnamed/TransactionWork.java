package unnamed;

import com.fensalix.db.Transaction;

/**
 * Work done inside one transaction; implementors override either method.
 */
public interface TransactionWork {

	/**
	 * Overriding neither method gives work that does nothing.
	 */
	default void run(Transaction tx) {
		execute(tx);
	}

	default void execute(Transaction tx) {
	}
}
