package unnamed;

import java.util.EventObject;

/**
 * Told when an item changes or is removed; the event source is the item.
 */
public interface ItemListener {

	void onChanged(EventObject e);

	/**
	 * ItemTracker calls both methods on the UI thread.
	 */
	void onRemoved(EventObject e);
}
