/*
 * Maps this program's scheduling rules onto the Eclipse job manager: beginRule and endRule convert
 * the rule, and the monitor, before delegating. One lazily created instance holds the job manager,
 * and as the Eclipse job manager requires, each beginRule must be paired with an endRule for the
 * same rule.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

import org.eclipse.core.runtime.jobs.IJobManager;
import org.eclipse.core.runtime.jobs.Job;

class EclipseRuleManager implements RuleManager {

    IJobManager jobManager;

    private static EclipseRuleManager instance;

    private EclipseRuleManager() {
        jobManager = Job.getJobManager();
    }

    /**
     * Return the shared rule manager, creating it on first use.
     * 
     * @return the shared rule manager.
     */
    public static synchronized EclipseRuleManager getInstance() {
        // The method is synchronized, so concurrent first calls cannot create two instances.
        if (instance == null)
            instance = new EclipseRuleManager();
        return instance;
    }

    @Override
    public void beginRule(SchedulingRule rule, IProgressMonitor monitor) {
        jobManager.beginRule(Converters.toSchedulingRule(rule), Converters
                .toEclipseMonitor(monitor));
    }

    @Override
    public void endRule(SchedulingRule rule) {
        jobManager.endRule(Converters.toSchedulingRule(rule));
    }

}
