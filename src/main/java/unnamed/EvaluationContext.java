package unnamed;

/**
 * The state an expression is evaluated against.
 */
public class EvaluationContext {

	/** The current edit context, or null. */
	public TransactionContext transaction;

	/** True while items are on the item clipboard. */
	public boolean hasClipboardItems;

	/**
	 * Whether undo is available when the expression is evaluated.
	 */
	public boolean canUndo;

	public boolean canRedo;
}
