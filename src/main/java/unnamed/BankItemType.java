/*
 * Defines the bank account item type as one lazily created instance whose form, in the BANK
 * category, lists bank, account, username, password and URL fields in that order.
 */
package unnamed;

/**
 * A bank account with its online banking login.
 */
public class BankItemType extends ItemType {

	private static BankItemType instance;

	private BankItemType() {
	}

	public static BankItemType getInstance() {
		if (instance == null)
			instance = new BankItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return BANK;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		// Bank and account use their own jla: keys, while username, password and URL use the
		// shared USER, PASS and URL keys that other login forms use.
		return form(ItemCategory.BANK, true, new FormField[] {
				field("jla:bank", "itemType.bank", FieldKind.TEXT),
				field("jla:account", "itemType.account", FieldKind.TEXT),
				field(USER, "passwordItemType.username", FieldKind.TEXT),
				field(PASS, "itemType.password", FieldKind.PASSWORD),
				field(URL, "itemType.url", FieldKind.URL) });
	}
}
