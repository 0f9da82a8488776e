package unnamed;

/**
 * Shows the jobs of a background operation (dialogs and messages) on the UI thread.
 */
public class Dispatcher {

	public void show(Runnable job) {
		// Widgets may be touched only on the UI thread, so jobs are handed over here.
		AppController.getInstance().runInUiThread(job);
	}
}
