/*
 * Presents this program's progress monitor as an Eclipse IProgressMonitor, forwarding beginTask,
 * done and worked. Cancellation, task names, subtasks and fractional work are dropped, and
 * isCanceled always returns false, so Eclipse code never sees a cancel request through this
 * adapter.
 */
package unnamed;

import org.eclipse.core.runtime.IProgressMonitor;

public class ProgressMonitorAdapter implements IProgressMonitor {

    com.fensalix.db.IProgressMonitor monitor;
    
    public ProgressMonitorAdapter(com.fensalix.db.IProgressMonitor monitor) {
        this.monitor = monitor;
    }


    @Override
    public void beginTask(String name, int totalWork) {
        monitor.beginTask(name, totalWork);
    }

    @Override
    public void done() {
        monitor.done();
    }

    @Override
    public void internalWorked(double arg0) {
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void setCanceled(boolean arg0) {
    }

    @Override
    public void setTaskName(String arg0) {
    }

    @Override
    public void subTask(String arg0) {
    }

    @Override
    public void worked(int work) {
        monitor.worked(work);
    }

}
