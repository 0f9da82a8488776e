package unnamed;

/**
 * The form of an item type: the fields item details shows and edits, in order.
 */
public class FormDescriptor {

	public final String type;
	public final String name;
	public final boolean secure;
	public final ItemCategory category;
	public final String icon;
	public final FormField[] fields;

	/**
	 * A secure form holds secrets (passwords, numbers); icon names an icon, null for the
	 * category's own.
	 */
	public FormDescriptor(String type, String name, boolean secure, ItemCategory category, String icon, FormField[] fields) {
		this.type = type;
		this.name = name;
		this.secure = secure;
		this.category = category;
		this.icon = icon;
		this.fields = fields;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public FormField[] getFields() {
		return fields;
	}
}
