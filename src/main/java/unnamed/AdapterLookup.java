/*
 * Single-method contract for looking up an adapter object for a requested class.
 */
package unnamed;

public interface AdapterLookup {

    public Object adapt(Class klass);

}
