package unnamed;

/**
 * Opens, after login, the folder and item that were shown when the database was last closed.
 */
public class LastFolderOpener {

	final NavigationModel target;

	public LastFolderOpener(NavigationModel target) {
		this.target = target;
	}

	/**
	 * Runs at once on the calling thread; a failure is reported and leaves the root folder shown.
	 */
	public void open() {
		try {
			// The job runs directly rather than being scheduled, so open returns only after it
			// finishes.
			new LastOpenFolderJob(this).run(new NullProgressMonitor());
		} catch (RuntimeException e) {
			// Only runtime exceptions are caught; errors still reach the caller.
			AppController.get().handleError(e);
		}
	}
}
