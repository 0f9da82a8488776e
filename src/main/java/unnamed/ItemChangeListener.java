package unnamed;

/**
 * Told when the edit state of an item changes.
 */
public interface ItemChangeListener {

	/**
	 * The event carries the transaction context whose edit state changed.
	 */
	void itemChanged(ItemChangeEvent event);
}
