/*
 * Contract for supplying an adapter for a class and telling whether the class is adaptable.
 */
package unnamed;

public interface AdapterProvider {

    public Object getAdapter(Class adapter);

    public boolean isAdaptable(Class adapter);
}
