/*
 * Listens for viewer selection changes, turns the first selected element into the value to apply,
 * and hands it to SafeSelectionRunnable under SafeRunner.
 */
package unnamed;

import com.fensalix.db.UniqueID;

import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class SelectionHandler implements ISelectionChangedListener {
	final SelectionHost host;
	
	SelectionHandler(SelectionHost host) {
		this.host = host;
	}
	
	@Override
    public void selectionChanged(SelectionChangedEvent event) {
		((SelectionService)AppController.getInstance().getService(SelectionService.class)).clearState();
		// Only the first element of a multi-selection is used.
		Object selection = ((IStructuredSelection)event.getSelection()).getFirstElement();
		// When the host has an adapter, it converts the element before it is applied.
		if( host.adapter != null )
			selection = host.adapter.adapt(selection);
		
		// A null UniqueID becomes plain null, so the later steps only need to test for null.
		if( selection instanceof UniqueID && ((UniqueID)selection).isNull() )
			selection = null;
		
        SafeRunner.run(new SafeSelectionRunnable(this, selection));
    }
}
