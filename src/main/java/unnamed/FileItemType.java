/*
 * Single shared item type for file references, created lazily by getInstance; its form has one
 * field holding the file's URI or UNC path.
 */
package unnamed;

/**
 * A reference to a file.
 */
public class FileItemType extends ItemType {

	private static FileItemType instance;

	private FileItemType() {
	}

	public static FileItemType getInstance() {
		if (instance == null)
			instance = new FileItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return FILE;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.FILE, false, new FormField[] {
				field("jla:file", "itemType.file", FieldKind.URI_UNC) });
	}
}
