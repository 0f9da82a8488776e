/*
 * Enabled-state rule for CopyItemsToClipboardHandler: needs a non-null selection, not read-only,
 * whose items array is not null.
 */
package unnamed;

class CopyItemsToClipboardEnabledState extends EnabledState {

	final CopyItemsToClipboardHandler owner;

	CopyItemsToClipboardEnabledState(CopyItemsToClipboardHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabledFor(Selection selection) {
		return selection != null && selection.getItems() != null && !selection.isReadOnly();
	}
}
