package unnamed;

/**
 * Command enabled by a condition on the current selection, while logged in.
 */
public abstract class SelectionBasedHandler extends ActionHandler {

	private EnablementCondition condition;

	protected abstract EnablementCondition createEnablementCondition();

	@Override
	public void refreshState() {
		// Created on the first refresh and reused afterwards.
		if (condition == null) {
			condition = createEnablementCondition();
		}
		// While logged out, the condition is never asked.
		setEnabled(database.isLoggedInLocally() && condition.isEnabled());
	}
}
