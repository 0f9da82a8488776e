/*
 * Receives current-location changes, with their item, metadata and structure flags.
 */
package unnamed;

public interface LocationListener {

	void onLocationChanged(LocationChange change);
}
