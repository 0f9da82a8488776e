package unnamed;

/**
 * Read work a view runs through AppController.runTransaction.
 */
public interface TransactionAction extends TransactionWork {
}
