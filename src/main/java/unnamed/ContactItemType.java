/*
 * Defines the contact item type as one lazily created instance whose form, in the CONTACT
 * category, lists company, email, phone, mobile, address and birthday fields. Each field has its
 * own jla: key, and phone and mobile share the PHONE kind.
 */
package unnamed;

/**
 * A person or company with addresses and numbers.
 */
public class ContactItemType extends ItemType {

	private static ContactItemType instance;

	private ContactItemType() {
	}

	public static ContactItemType getInstance() {
		if (instance == null)
			instance = new ContactItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return CONTACT;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		// Address is the only multiline field, and birthday uses the DATE kind, as a card's expiry
		// does.
		return form(ItemCategory.CONTACT, false, new FormField[] {
				field("jla:company", "itemType.company", FieldKind.TEXT),
				field("jla:email", "itemType.email", FieldKind.EMAIL),
				field("jla:phone", "itemType.phone", FieldKind.PHONE),
				field("jla:mobile", "itemType.mobile", FieldKind.PHONE),
				field("jla:address", "itemType.address", FieldKind.MULTILINE),
				field("jla:birthday", "itemType.birthday", FieldKind.DATE) });
	}
}
