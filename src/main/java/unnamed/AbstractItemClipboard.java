package unnamed;

import com.fensalix.bfolders.base.BaseController;

/**
 * The program's item clipboard: the items last cut or copied, flagged when they were cut.
 */
public abstract class AbstractItemClipboard {

	public abstract void setItems(Object items[], boolean cut);

	public abstract Object[] getItems();

	/**
	 * Drops items that no longer exist.
	 */
	protected abstract void validate();

	public abstract void reset();

	/**
	 * Puts the items on the clipboard, marked to be moved at paste when cut, and copies their text
	 * and XML forms to the system clipboard.
	 */
	public void apply(Object items[], boolean cut) {
		// Items are set first, so the copy transaction that follows works on the new clipboard
		// content.
		setItems(items, cut);
		new CopyItemsToClipboardTransaction(BaseController.getInstance()).execute(new NullProgressMonitor(), null);
	}

	/**
	 * Returns the items on the clipboard, or null.
	 */
	public Object[] getActive() {
		// Validation runs on every read, so items deleted since the cut or copy are not returned.
		validate();
		return getItems();
	}
}
