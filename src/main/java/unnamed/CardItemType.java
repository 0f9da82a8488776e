package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * A card. A card may follow a card template ("jla:tmpl"), which labels its custom slots; credit
 * cards and the templates themselves share this form.
 */
public class CardItemType extends ItemType {

	private static CardItemType instance;

	private CardItemType() {
	}

	/**
	 * Lazily created singleton with no synchronization.
	 */
	public static CardItemType getInstance() {
		if (instance == null)
			instance = new CardItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return CARD;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.CARD, true, join(new FormField[] {
				new PropertyField(TEMPLATE, CMsg.getString("itemType.template"),
						FieldVisibility.EDIT_MODE_ONLY, FieldKind.CARD_TEMPLATE),
				field("jla:number", "itemType.number", FieldKind.TEXT),
				field("jla:holder", "itemType.holder", FieldKind.TEXT),
				field("jla:expires", "itemType.expires", FieldKind.DATE),
				field("jla:pin", "itemType.pin", FieldKind.PASSWORD) }, customFields()));
	}

	@Override
	public boolean accepts(String primaryType) {
		// Only credit cards and card templates are accepted by this override; any other primary
		// type is refused.
		return CREDIT_CARD.equals(primaryType) || CARD_TEMPLATE.equals(primaryType);
	}
}
