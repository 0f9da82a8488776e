package unnamed;

/**
 * Font style of a field value; Fonts.getFontForStyle maps it to a font.
 */
public enum FieldEmphasis {
	/**
	 * Plain value with no added emphasis.
	 */
	NORMAL,
	EMPHASIZED,
	STRONG
}
