/*
 * JobFactory that backs each BaseJob with a new EclipseJob.
 */
package unnamed;

public class EclipseJobFactory implements JobFactory {

    @Override
    public JobHandle createJob(String name, BaseJob job) {
        return new EclipseJob(name, job);
    }

}
