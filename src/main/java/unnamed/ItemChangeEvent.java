package unnamed;

/**
 * An edit context began, changed, was saved or ended; the source is the edit store.
 */
public class ItemChangeEvent extends TransactionEvent {

	/**
	 * Fixed at 1, because the class adds no fields of its own.
	 */
	private static final long serialVersionUID = 1L;

	public ItemChangeEvent(Object source, TransactionContext context) {
		super(source, context);
	}
}
