package unnamed;

/**
 * Auto-fill behaviour stored on a login item (by its name) for each platform.
 */
public enum AutoFillMode {
	NONE, ASK, AUTOFILL, AUTOFILLANDSUBMIT;

	/**
	 * Reads a stored value; a login with no (or an unknown) value asks the user.
	 */
	public static AutoFillMode parse(String value) {
		for (AutoFillMode mode : values()) {
			// Case is ignored. A null value matches nothing and falls through to ASK.
			if (mode.name().equalsIgnoreCase(value))
				return mode;
		}
		return ASK;
	}
}
