/*
 * Receives current-location changes, with data view, folder and selection flags.
 */
package unnamed;

public interface LocationStateListener {

	void onStateChanged(LocationStateChange change);
}
