package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;

/**
 * A background job that may hand its work to a thread of its own; that thread reports failures
 * through the handler.
 */
public abstract class BackgroundTask extends BackgroundJob {

	public final Handler handler = new Handler();

	public BackgroundTask(String name) {
		super(name);
	}

	protected abstract void execute(IProgressMonitor monitor);

	@Override
	protected void perform(IProgressMonitor monitor) {
		// runTask is never called for a task, because perform goes to execute.
		execute(monitor);
	}

	/**
	 * Reports the task's start and failures.
	 */
	public class Handler {

		/**
		 * Shows the task on the monitor; begin starts it with an unknown amount of work.
		 */
		public void attach(IProgressMonitor monitor, boolean begin) {
			if (begin)
				monitor.beginTask(getName(), 0);
		}

		public void handleError(Throwable e) {
			// Errors raised on the task's own thread reach the controller here.
			BaseController.getInstance().handleThrowable(e);
		}
	}
}
