package unnamed;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.IProgressMonitor;

/**
 * Scheduling rule aware background job.
 *
 */
public abstract class BaseJob {

    /**
     * Must be set before any job is created, since the constructor calls jobFactory straight away.
     */
    static RuleManager ruleManager;

    static JobFactory jobFactory;

    JobHandle job;

    private String creationStack;

    private Thread creatorThread;

    private SchedulingRule rule;

    /**
     * Construct background job with supplied name.
     */
    public BaseJob(String name) {
        // Delegates to the factory, which must already be set, or construction throws.
        job = jobFactory.createJob(name, this);

        // Records the creating stack and thread so toString can show where a job came from.
        StringBuffer stackString = new StringBuffer();
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element:stack) {
            stackString.append(element).append(ItemNames.LINE_SEPARATOR);
        }
        creationStack = stackString.toString();
        creatorThread = Thread.currentThread();
    }

    public static RuleManager getRuleManager() {
        return ruleManager;
    }

    /**
     * Override to run as part of background job.
     * 
     * @param monitor
     *            Progress and cancellation monitor.
     * @return Job termination status
     */
    protected abstract OperationStatus run(IProgressMonitor monitor);

    public final void setUser(boolean user) {
        job.setUser(user);
    }

    public final void setSystem(boolean system) {
        job.setSystem(system);
    }

    /**
     * Schedule background job for immediate execution.
     */
    public final void scheduleNow() {
        job.schedule(0L);
    }

    /**
     * Schedule background job for execution after specified delay.
     * 
     * @param delay
     *            time before job is started in milliseconds
     */
    public final void schedule(long delay) {
        job.schedule(delay);
    }

    public final String getName() {
        return job.getName();
    }

    /**
     * Keeps a local copy because the handle offers no way to read the rule back.
     */
    public final void setSchedulingRule(SchedulingRule schedulingRule) {
        rule = schedulingRule;
        job.setSchedulingRule(schedulingRule);
    }

    /**
     * Returns the rule stored by setSchedulingRule, or null if none was set.
     */
    SchedulingRule getSchedulingRule() {
        return rule;
    }

    @Override
    public String toString() {
        return "Job " + getName() + " Created by " + creatorThread + " With stack trace " + creationStack;
    }

    /**
     * Cancel the job.
     */
    public boolean cancel() {
        return job.cancel();
    }

}
