package unnamed;

import java.util.EventObject;

/**
 * Tells that the state of an edit context changed.
 */
public class TransactionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final TransactionContext context;

	/**
	 * A null context signals that the edit ended, so listeners must allow for it.
	 */
	public TransactionEvent(Object source, TransactionContext context) {
		super(source);
		this.context = context;
	}

	/**
	 * The context after the change; null when the edit ended.
	 */
	public TransactionContext getContext() {
		return context;
	}
}
