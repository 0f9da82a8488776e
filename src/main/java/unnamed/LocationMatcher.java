package unnamed;

/**
 * A test on the current location.
 */
public interface LocationMatcher {

	/**
	 * Accepts any ActiveLocation, not only Location.
	 */
	boolean matches(ActiveLocation location);
}
