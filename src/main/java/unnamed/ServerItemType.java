/*
 * Describes the server login item type as one lazily created shared instance whose form, in the
 * server category, asks for a host (URI or UNC), a user name and a password.
 */
package unnamed;

/**
 * A server login.
 */
public class ServerItemType extends ItemType {

	private static ServerItemType instance;

	private ServerItemType() {
	}

	public static ServerItemType getInstance() {
		// The instance is created on the first call, and every later call returns it.
		if (instance == null)
			instance = new ServerItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return SERVER;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.SERVER, true, new FormField[] {
				field("jla:host", "itemType.host", FieldKind.URI_UNC),
				field(USER, "passwordItemType.username", FieldKind.TEXT),
				field(PASS, "itemType.password", FieldKind.PASSWORD) });
	}
}
