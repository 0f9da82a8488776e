package unnamed;

/**
 * Matches a location whose list can be sorted: a container.
 */
public class SortableLocationMatcher implements LocationMatcher {

	public boolean matches(ActiveLocation location) {
		// A null location never matches; read-only item locations still match.
		return location != null && location.getKind() == LocationKind.ITEM;
	}
}
