package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;

/**
 * A background job whose failures are reported to the controller. Subclasses override perform or
 * runTask.
 */
public abstract class BackgroundJob extends BaseJob {

	public BackgroundJob(String name) {
		super(name);
	}

	@Override
	protected OperationStatus run(IProgressMonitor monitor) {
		// Only Exception is caught; an Error still ends the job abnormally.
		try {
			perform(monitor);
		} catch (Exception e) {
			BaseController.getInstance().handleThrowable(e);
		}
		// The failure is already reported, so the job itself ends normally.
		return StatusImpl.OK;
	}

	protected void perform(IProgressMonitor monitor) {
		// Overriding perform bypasses runTask, so a subclass overrides one or the other.
		runTask(monitor);
	}

	protected void runTask(IProgressMonitor monitor) {
	}

	/**
	 * Schedules the job to run now.
	 */
	public void schedule() {
		scheduleNow();
	}

	/**
	 * Runs the job again after the delay; from inside the job this runs it again once it ends.
	 */
	protected void reschedule(int delayMs) {
		schedule(delayMs);
	}
}
