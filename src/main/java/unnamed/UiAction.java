package unnamed;

/**
 * Command that runs a user-interface action, enabled while logged in.
 */
public abstract class UiAction extends ActionHandler {

	public abstract void runImport(ValueHolder value);

	@Override
	public void execute(ValueHolder value) {
		// Execution always delegates to runImport with the same value.
		runImport(value);
	}

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally());
	}
}
