/*
 * Single shared item type for e-mail accounts, created lazily by getInstance without locking; its
 * form lists address, user name, password and host fields, in that order.
 */
package unnamed;

/**
 * An e-mail account.
 */
public class EmailItemType extends ItemType {

	private static EmailItemType instance;

	private EmailItemType() {
	}

	public static EmailItemType getInstance() {
		if (instance == null)
			instance = new EmailItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return EMAIL;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.EMAIL, true, new FormField[] {
				field("jla:email", "itemType.email", FieldKind.EMAIL),
				field(USER, "passwordItemType.username", FieldKind.TEXT),
				field(PASS, "itemType.password", FieldKind.PASSWORD),
				field("jla:host", "itemType.host", FieldKind.TEXT) });
	}
}
