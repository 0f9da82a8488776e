/*
 * Describes licence items as a lazily created single instance whose secure form puts key, email
 * and version fields between the standard title, icon and notes fields.
 */
package unnamed;

/**
 * A software licence key.
 */
public class LicenseItemType extends ItemType {

	private static LicenseItemType instance;

	private LicenseItemType() {
	}

	public static LicenseItemType getInstance() {
		if (instance == null)
			instance = new LicenseItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return LICENSE;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.LICENSE, true, new FormField[] {
				field("jla:key", "itemType.key", FieldKind.TEXT),
				field("jla:email", "itemType.email", FieldKind.EMAIL),
				field("jla:version", "itemType.version", FieldKind.TEXT) });
	}
}
