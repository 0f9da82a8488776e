package unnamed;

/**
 * A recorded change that can be applied again, such as the item snapshots of an undo step.
 */
public abstract class ChangeRecord {

	/**
	 * Forgets references to items that no longer exist.
	 */
	protected abstract void clearDisposed();

	/**
	 * Drops the parts that can no longer be applied.
	 */
	public abstract void removeInvalid();
}
