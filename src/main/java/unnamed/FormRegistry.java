package unnamed;

/**
 * Finds forms: the one of a type, and the layout card templates fill in.
 */
public class FormRegistry {

	private static final FormRegistry instance = new FormRegistry();

	public static FormRegistry getInstance() {
		return instance;
	}

	/**
	 * The card layout; its custom slots and icon are what a template passes on.
	 */
	public FormDescriptor getLayout(PlatformType platform) {
		// The card type's own form, so templates follow any change to it.
		return CardItemType.getInstance().getFormDescriptor(platform);
	}

	/**
	 * Null for a type with no form, such as the internal folders.
	 */
	public FormDescriptor getForm(String primaryType, PlatformType platform) {
		ItemType type = ItemType.forType(primaryType);
		// An unknown primary type gives null rather than failing.
		return type == null ? null : type.getFormDescriptor(platform);
	}
}
