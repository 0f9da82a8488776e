package unnamed;

/**
 * Generic interface to Eclipse job running execution framework.
 */
public interface JobHandle {

    /**
     * The argument is a delay in milliseconds, where 0 means run immediately.
     */
    void schedule(long l);

    String getName();

    void setUser(boolean b);

    void setSystem(boolean b);

    void setSchedulingRule(SchedulingRule schedulingRule);

    boolean cancel();

}
