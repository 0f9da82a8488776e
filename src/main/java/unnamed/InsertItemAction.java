package unnamed;

/**
 * Moves the dragged items into the container they were dropped on, at its end.
 */
public class InsertItemAction extends MoveItemAction {

	public InsertItemAction(Object target, AppController app) {
		// All the behaviour comes from MoveItemAction, given the target and these flags.
		super(target, false, true, app);
	}
}
