/*
 * Creates the JobHandle that runs a given BaseJob under a given name.
 */
package unnamed;

public interface JobFactory {

    public JobHandle createJob(String name, BaseJob job);

}
