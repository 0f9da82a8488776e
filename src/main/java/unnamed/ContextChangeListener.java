/*
 * Listens for source-provider changes and only writes them to the debug log; it changes no state.
 */
package unnamed;

import com.fensalix.db.Log;

import java.util.Map;

import org.eclipse.ui.ISourceProviderListener;

class ContextChangeListener implements ISourceProviderListener {

    final AppController owner;

    ContextChangeListener(AppController owner) {
        this.owner = owner;
    }

    @Override
    public void sourceChanged(int sourcePriority, String sourceName, Object sourceValue) {
        Log.debug("context change: " + sourceValue);
    }

    @Override
    public void sourceChanged(int sourcePriority, Map sourceValuesByName) {
        // Only the `activeContexts` entry of the map is logged. If that entry is missing, the
        // message ends in "null".
        Log.debug("context change: " + sourceValuesByName.get("activeContexts"));
    }
}
