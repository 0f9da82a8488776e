package unnamed;

/**
 * Applies the user's field edits to the current edit context.
 */
public class CommandManager {

	/**
	 * Handed unchanged to every fireChanged call this manager makes.
	 */
	private final Object kind;

	private final ModelStore store;

	public CommandManager(Object kind, ModelStore store) {
		this.kind = kind;
		this.store = store;
	}

	/**
	 * Sets the pending value of a field; does nothing when no item is being edited.
	 */
	public void setEdit(String field, String value) {
		StoreContext context = store.getCurrent();
		if (context != null)
			context.setValue(field, value);
	}

	/**
	 * Tells the store's listeners that the edit changed.
	 */
	public void apply() {
		// Fires even when setEdit found no current context and changed nothing.
		store.fireChanged(kind);
	}
}
