/*
 * A singleton item type created on the first getInstance call; its form shows address, user name
 * and password fields under the website category, whatever platform is passed.
 */
package unnamed;

/**
 * A website account.
 */
public class WebsiteItemType extends ItemType {

	private static WebsiteItemType instance;

	private WebsiteItemType() {
	}

	public static WebsiteItemType getInstance() {
		if (instance == null)
			instance = new WebsiteItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return WEBSITE;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.WEBSITE, true, new FormField[] {
				field(URL, "itemType.url", FieldKind.URL),
				field(USER, "passwordItemType.username", FieldKind.TEXT),
				field(PASS, "itemType.password", FieldKind.PASSWORD) });
	}
}
