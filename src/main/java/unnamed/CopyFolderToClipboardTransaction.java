/*
 * Copies the selection's first item to the clipboard in three forms: summary text, escaped detail
 * XML and a base64 serialization. The selection is captured at construction from the provider's
 * transaction, and the clipboard write is queued for when the controller is idle.
 */
package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.base.TransactionProvider;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

public class CopyFolderToClipboardTransaction extends TransactionJob {

	private final Selection selection;

	public CopyFolderToClipboardTransaction(TransactionProvider transactionProvider) {
		selection = transactionProvider.getTransaction().getSelection();
	}

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		Object item = selection.getFirstItem();

		String text = "";
		String xml = "";
		DateContext dc = AbstractSettings.getInstance().getDateContext();

		SummaryFormatter tf1 = new SummaryFormatter();
		text += tf1.format(selection, item, dc, txn);

		DetailFormatter tf2 = new DetailFormatter();
		xml += tf2.format(selection, item, dc, txn);
		String escapedXml = XmlEscaper.escape(xml);

		// expand takes an array, so the single item is wrapped in a one-element array.
		String base64 = ItemSerializer.serialize(ItemSerializer.expand(new Object[] {
				item
			}, txn));

		controller.runWhenIdle(new ClipboardWriter(text, escapedXml, base64));
	}
}
