package unnamed;

/**
 * The form of an item type: the fields item details shows and edits, in order.
 */
public class FormDescriptor {

	public final ItemCategory category;
	public final FormField[] fields;

	/**
	 * Only the category and the fields are kept: nothing reads the type, name, secure flag
	 * (a secure form holds secrets) or icon.
	 */
	public FormDescriptor(String type, String name, boolean secure, ItemCategory category, String icon, FormField[] fields) {
		this.category = category;
		// The array is kept as given, and getFields hands out that same array.
		this.fields = fields;
	}

	public FormField[] getFields() {
		return fields;
	}
}
