package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapters registered by a view, in front of a parent provider that answers what is not registered
 * here.
 */
public class AdapterRegistry implements AdapterProvider {

	private final AdapterProvider parent;
	private final Map adapters = new HashMap();

	public AdapterRegistry(AdapterProvider parent) {
		this.parent = parent;
	}

	public void register(Class adapter, Object object) {
		// Registering the same class again replaces the earlier object.
		adapters.put(adapter, object);
	}

	public Object getAdapter(Class adapter) {
		// A key registered with null counts as absent here, so the parent answers; isAdaptable
		// still sees the key.
		Object object = adapters.get(adapter);
		if (object == null && parent != null) {
			object = parent.getAdapter(adapter);
		}
		return object;
	}

	public boolean isAdaptable(Class adapter) {
		return adapters.containsKey(adapter) || (parent != null && parent.isAdaptable(adapter));
	}

	/**
	 * Forgets the registered adapters; the parent is left alone.
	 */
	public void dispose() {
		adapters.clear();
	}
}
