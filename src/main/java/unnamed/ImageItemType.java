/*
 * Single shared item type for image references, created lazily by getInstance; its form has one
 * field holding the image file's URI or UNC path.
 */
package unnamed;

/**
 * A reference to an image file.
 */
public class ImageItemType extends ItemType {

	private static ImageItemType instance;

	private ImageItemType() {
	}

	public static ImageItemType getInstance() {
		if (instance == null)
			instance = new ImageItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return IMAGE;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.IMAGE, false, new FormField[] {
				field("jla:file", "itemType.file", FieldKind.URI_UNC) });
	}
}
