/*
 * Enabled-state rule that defers to the owner command's isApplicable, so enabling and running
 * share one check.
 */
package unnamed;

class ItemsClipboardEnabledState extends EnabledState {

	final ItemsClipboardCommand owner;

	ItemsClipboardEnabledState(ItemsClipboardCommand owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabledFor(Selection selection) {
		return owner.isApplicable(selection);
	}
}
