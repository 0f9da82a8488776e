package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * Passes progress reports to an Eclipse progress monitor; a null monitor discards them.
 */
public class MonitorWrapper implements IProgressMonitor {

	final org.eclipse.core.runtime.IProgressMonitor monitor;

	public MonitorWrapper(org.eclipse.core.runtime.IProgressMonitor monitor) {
		// A null monitor is replaced, so the methods below never test for null.
		this.monitor = monitor != null ? monitor : new org.eclipse.core.runtime.NullProgressMonitor();
	}

	/**
	 * Negative totals are passed on as unknown too.
	 */
	public void beginTask(String title, int total) {
		// Zero total work means the amount of work is not known.
		monitor.beginTask(title, total > 0 ? total : org.eclipse.core.runtime.IProgressMonitor.UNKNOWN);
	}

	public void done() {
		monitor.done();
	}

	public void worked(int amount) {
		monitor.worked(amount);
	}
}
