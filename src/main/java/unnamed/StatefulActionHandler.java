package unnamed;

/**
 * Command whose enabled state is decided by an ActionState from the current selection.
 */
public abstract class StatefulActionHandler extends ActionHandler {

	private final StateConfig config = new StateConfig();

	private ActionState state;

	protected abstract ActionState createState();

	@Override
	public void refreshState() {
		// The state is created and configured once, on the first refresh, so its config is set
		// before any accept.
		if (state == null) {
			state = createState();
			state.configure(config);
		}
		// Logged out counts as hidden; the state is asked only if it opted into hidden contexts.
		boolean hidden = !database.isLoggedInLocally();
		if (hidden && !config.includeHidden) {
			setEnabled(false);
		} else {
			setEnabled(state.accept(new StateContext(store.getSelection(), hidden)));
		}
	}
}
