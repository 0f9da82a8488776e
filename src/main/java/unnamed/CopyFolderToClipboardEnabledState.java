/*
 * Enabled-state rule for CopyFolderToClipboardHandler: needs a selection that exists and is not
 * read-only.
 */
package unnamed;

class CopyFolderToClipboardEnabledState extends EnabledState {

	final CopyFolderToClipboardHandler owner;

	CopyFolderToClipboardEnabledState(CopyFolderToClipboardHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabledFor(Selection selection) {
		return selection != null && !selection.isReadOnly();
	}
}
