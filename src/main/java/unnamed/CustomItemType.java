/*
 * One lazily created instance of the custom type, whose form holds only the custom fields in the
 * custom category.
 */
package unnamed;

/**
 * An item whose fields are all custom slots.
 */
public class CustomItemType extends ItemType {

	private static CustomItemType instance;

	private CustomItemType() {
	}

	public static CustomItemType getInstance() {
		// Created on the first call.
		if (instance == null)
			instance = new CustomItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return CUSTOM;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.CUSTOM, false, customFields());
	}
}
