/*
 * Begins and ends a scheduling rule, with a progress monitor passed to beginRule.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

public interface RuleManager {

    void beginRule(SchedulingRule rule, IProgressMonitor monitor);

    void endRule(SchedulingRule rule);

}
