package unnamed;

/**
 * Starts a sync session with the selected peer, or the first one found (command sync).
 */
public class SyncCommand extends ActionHandler {

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally() && controller.getSyncController() != null);
	}

	@Override
	public void execute(ValueHolder value) {
		syncNow();
	}

	public void syncNow() {
		((DesktopSyncController) controller.getSyncController()).syncNow();
	}

	public void syncInBackground() {
		// Runs the same sync as the command, but on the controller's background runner instead of
		// the caller's thread.
		controller.runOnBackground(new Runnable() {
			public void run() {
				syncNow();
			}
		});
	}
}
