package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * A long running runnable that uses the passed in IProgressMonitor to report
 * its progress.
 *
 */
public interface MonitoredRunnable {

    /**
     * Runs the work and reports progress through the given monitor.
     */
    public void run(IProgressMonitor monitor);

}
