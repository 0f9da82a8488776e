package unnamed;

/**
 * A folder. Journals and contact lists are folders too, shown with their own icons.
 */
public class FolderItemType extends ItemType {

	private static FolderItemType instance;

	private FolderItemType() {
	}

	/**
	 * Lazily created singleton with no synchronization.
	 */
	public static FolderItemType getInstance() {
		if (instance == null)
			instance = new FolderItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return FOLDER;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		// Not secure and with no fields, so a folder shows only its category.
		return form(ItemCategory.FOLDER, false, new FormField[0]);
	}

	@Override
	public boolean accepts(String primaryType) {
		// Journals and contact lists are handled by this type too, so they get the folder form.
		return JOURNAL.equals(primaryType) || CONTACT_LIST.equals(primaryType);
	}
}
