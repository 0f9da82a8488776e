/*
 * Rule that can report conflicts with, and containment of, another rule.
 */
package unnamed;

public interface SchedulingRule {

    public boolean isConflictingWith(SchedulingRule rule);

    public boolean contains(SchedulingRule rule);


}
