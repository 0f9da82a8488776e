/*
 * Describes the installed program item type as one lazily created shared instance whose form, in
 * the software category, asks for a version, a key and a URL.
 */
package unnamed;

/**
 * An installed program.
 */
public class SoftwareItemType extends ItemType {

	private static SoftwareItemType instance;

	private SoftwareItemType() {
	}

	public static SoftwareItemType getInstance() {
		// The instance is created on the first call, and every later call returns it.
		if (instance == null)
			instance = new SoftwareItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return SOFTWARE;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.SOFTWARE, false, new FormField[] {
				field("jla:version", "itemType.version", FieldKind.TEXT),
				field("jla:key", "itemType.key", FieldKind.TEXT),
				field(URL, "itemType.url", FieldKind.URL) });
	}
}
