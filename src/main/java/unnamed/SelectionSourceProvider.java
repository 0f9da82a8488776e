/*
 * Publishes the current view location, its folder, its data view id and its selection as workbench
 * source variables. On construction it subscribes a StateChangeForwarder to the location service,
 * and dispose unsubscribes it. getCurrentState builds the full snapshot on demand, while later
 * changes come in through the public fireSourceChanged(int, Object).
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.AbstractSourceProvider;

public class SelectionSourceProvider extends AbstractSourceProvider {

	LocationStateListener stateListener = new StateChangeForwarder(this);
	
	public SelectionSourceProvider() {
		AppController.getDefault().getLocationService().addListener(stateListener);
	}

	/**
	 * Casts the state to Map and calls the inherited protected Map overload, which gives the
	 * notifier a public entry point; a state that is not a Map throws ClassCastException.
	 */
	public void fireSourceChanged(int priority, Object state) { fireSourceChanged(priority, (Map) state); }

	@Override
	public void dispose() {
		AppController.getDefault().getLocationService().removeListener(stateListener);
	}

	@Override
	public Map getCurrentState() {
		// With no current location all four keys are still present but map to null.
		ViewLocation location = AppController.getDefault().getLocationService().getCurrent();
		Map selectionState=new HashMap();
		selectionState.put("com.fensalix.bfolders.location", location);
		selectionState.put("com.fensalix.bfolders.folder", location==null ? null : location.getFolder());
		// The data view id is derived through ItemSorter rather than stored on the location.
		selectionState.put("com.fensalix.bfolders.dataViewId", location==null ? null : ItemSorter.toDataViewId(location.getFolder()));
		selectionState.put("com.fensalix.bfolders.selection",location==null ? null : location.getSelection());
		return selectionState;
	}

	@Override
	public String[] getProvidedSourceNames() {
		// These names must match the keys used in getCurrentState and in SourceChangeNotifier.
		return new String[] { 
				"com.fensalix.bfolders.location",
				"com.fensalix.bfolders.folder",
				"com.fensalix.bfolders.dataViewId",
				"com.fensalix.bfolders.selection" };
	}

}
