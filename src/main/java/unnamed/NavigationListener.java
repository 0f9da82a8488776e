/*
 * NavigationModel calls this on the UI thread for every location change.
 */
package unnamed;

public interface NavigationListener {

	void onNavigate(NavigationEvent event);
}
