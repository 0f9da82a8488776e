package unnamed;

/**
 * When a form field is shown: always, or only while the item is edited.
 */
public enum FieldVisibility {
	ALWAYS,
	/**
	 * Such a field is hidden while the item is only viewed.
	 */
	EDIT_MODE_ONLY
}
