/*
 * Enables the new-item command only when there is a current location whose folder supports new
 * items and which is not read-only.
 */
package unnamed;

class NewItemHandler extends LocationHandler {
	final NewItemDropdown owner;

	NewItemHandler(NewItemDropdown dropdown) {
		this.owner = dropdown;
	}

	@Override
	public boolean isEnabled(ViewLocation loc) {
		if (loc==null || !loc.getFolder().supportsNewItems() || loc.isReadOnly()) {
			return false;
		}
		return true;
	}
}
