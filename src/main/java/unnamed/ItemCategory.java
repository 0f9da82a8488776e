package unnamed;

/**
 * Category of an item, used for its icon, and of a form section.
 */
public enum ItemCategory {
	FOLDER,
	NOTE,
	TASK,
	TASK_LIST,
	CONTACT,
	CARD,
	KEY,
	WEBLOGIN,
	BANK,
	IDENTITY,
	LICENSE,
	EMAIL,
	SERVER,
	FILE,
	WEBSITE,
	SOFTWARE,
	CUSTOM,
	BOOKMARK,
	IMAGE,
	/**
	 * Category of the custom section heading that customFields builds, not of an item.
	 */
	CUSTOM_SECTION
}
