/*
 * The reverse of AdaptableToAdapter: presents an AdapterLookup as an Eclipse IAdaptable,
 * forwarding each getAdapter request to its adapt method.
 */
package unnamed;

import org.eclipse.core.runtime.IAdaptable;

public class AdapterToAdaptable implements IAdaptable {

    AdapterLookup lookup;
    
    public AdapterToAdaptable(AdapterLookup lookup) {
        this.lookup = lookup;
    }
    
    @Override
    public Object getAdapter(Class adapter) {
        return lookup.adapt(adapter);
    }
    
}
