/*
 * Single shared item type for identity documents, created lazily by getInstance without locking;
 * its form lists number, holder and expiry date, in that order.
 */
package unnamed;

/**
 * An identity document such as a passport or driving licence.
 */
public class IdentityItemType extends ItemType {

	private static IdentityItemType instance;

	private IdentityItemType() {
	}

	public static IdentityItemType getInstance() {
		if (instance == null)
			instance = new IdentityItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return IDENTITY;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.IDENTITY, true, new FormField[] {
				field("jla:number", "itemType.number", FieldKind.TEXT),
				field("jla:holder", "itemType.holder", FieldKind.TEXT),
				field("jla:expires", "itemType.expires", FieldKind.DATE) });
	}
}
