package unnamed;

/**
 * Enables a command by the current placement.
 */
public abstract class PlacementCondition implements EnablementCondition {

	public abstract boolean accepts(Placement placement);

	public boolean isEnabled() {
		// The placement is null while logged out, so accepts must handle null.
		return accepts(AppController.get().getPlacementManager().getPlacement());
	}
}
