package unnamed;

/**
 * Kind of value a form field shows and edits; it decides the editor item details uses.
 */
public enum FieldKind {
	/**
	 * A new kind also needs an editor where item details picks one by kind.
	 */
	TITLE,
	TEXT,
	MULTILINE,
	PASSWORD,
	LOGIN_AID,
	URI_UNC,
	URL,
	EMAIL,
	PHONE,
	DATE,
	BOOLEAN,
	CONTEXT,
	CARD_TEMPLATE,
	ICON
}
