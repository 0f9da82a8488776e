/*
 * Enables the command only when logged in locally and the subclass accepts the current location.
 */
package unnamed;

/**
 * Command enabled by the current location.
 */
public abstract class LocationHandler extends ActionHandler {

	public abstract boolean isEnabled(ViewLocation location);

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally() && isEnabled(controller.getLocationService().getCurrent()));
	}
}
