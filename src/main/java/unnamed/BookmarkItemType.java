/*
 * Defines the bookmark item type as one lazily created instance whose form, in the BOOKMARK
 * category, holds only a URL field.
 */
package unnamed;

/**
 * A web bookmark.
 */
public class BookmarkItemType extends ItemType {

	private static BookmarkItemType instance;

	private BookmarkItemType() {
	}

	public static BookmarkItemType getInstance() {
		if (instance == null)
			instance = new BookmarkItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return BOOKMARK;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		// The second argument to form is false here, as for contacts.
		return form(ItemCategory.BOOKMARK, false, new FormField[] {
				field(URL, "itemType.url", FieldKind.URL) });
	}
}
