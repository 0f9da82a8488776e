package unnamed;

/**
 * Generic interface to Eclipse job running execution framework.
 */
public interface JobHandle {

    /**
     * The argument is a delay in milliseconds, where 0 means run immediately.
     */
    void schedule(long delay);

    String getName();

    void setUser(boolean user);

    void setSystem(boolean system);

    void setSchedulingRule(SchedulingRule schedulingRule);

    boolean cancel();

}
