/*
 * Eclipse Job that runs a BaseJob: run wraps the Eclipse monitor, calls the owner's run and
 * converts the resulting OperationStatus back to an IStatus.
 */
package unnamed;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

public class EclipseJob extends Job implements JobHandle {

    BaseJob owner;

    public EclipseJob(String name, BaseJob job) {
        super(name);
        owner = job;
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        MonitorWrapper wrapper = new MonitorWrapper(monitor);
        OperationStatus status = owner.run(wrapper);
        return Converters.toEclipseStatus(status);
    }

    @Override
    public void setSchedulingRule(SchedulingRule schedulingRule) {
        // A null rule is ignored, so the job keeps whatever rule it already had.
        if (schedulingRule != null)
            setRule(Converters.toSchedulingRule(schedulingRule));
    }

}
