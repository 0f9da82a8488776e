/*
 * Sends one location change to the selection source provider. The location entry is always
 * included, while the data view id, selection and folder are added only when the change marks them
 * as changed. Unchanged variables are left out of the map instead of being set to null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

class SourceChangeNotifier implements Runnable {
    final StateChangeForwarder adapter;
	private final LocationStateChange state;
	SourceChangeNotifier(StateChangeForwarder adapter, LocationStateChange state) {
		this.adapter=adapter;
		this.state=state;
	}
	@Override
	public void run() {
		ViewLocation loc=state.getLocation();
		Map selectionState=new HashMap();
		
		// Always add new location
		selectionState.put("com.fensalix.bfolders.location", loc);
		
		// Update data view id
		if (state.isDataViewChanged()) {
			// Derived from the folder the same way getCurrentState does, so both paths give the
			// same id.
			selectionState.put("com.fensalix.bfolders.dataViewId", loc==null ? null : ItemSorter.toDataViewId(loc.getFolder()));
		}
		
		// Update selection
		if (state.isSelectionChanged()) {
			selectionState.put("com.fensalix.bfolders.selection",loc==null ? null : loc.getSelection());
		}
		
		// Update folder
		if (state.isFolderChanged()) {
			selectionState.put("com.fensalix.bfolders.folder", loc==null ? null : loc.getFolder());
		}
	
		
		// The map holds between one and four entries, depending on the change flags.
		adapter.provider.fireSourceChanged(0, selectionState);
	}
}
