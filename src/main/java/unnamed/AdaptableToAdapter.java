/*
 * Exposes an Eclipse IAdaptable through the AdapterLookup interface, answering each adapt call
 * with its getAdapter result.
 */
package unnamed;

import org.eclipse.core.runtime.IAdaptable;

public class AdaptableToAdapter implements AdapterLookup {

    IAdaptable adaptable;
    
    public AdaptableToAdapter(IAdaptable adaptable) {
        this.adaptable = adaptable;
    }
    
    @Override
    public Object adapt(Class klass) {
        return adaptable.getAdapter(klass);
    }

}
