/*
 * Copies every selected item to the clipboard as plain text, escaped XML and base64 serialized
 * items. Each item gets its own export context and formatters, and their outputs are concatenated
 * in selection order; the XML is escaped and the items serialized once, then the write is queued
 * for when the controller is idle.
 */
package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.base.TransactionProvider;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

public class CopyItemsToClipboardTransaction extends TransactionJob {

	/**
	 * Formatting targets the desktop platform; nothing here changes this field.
	 */
	private PlatformType platform = PlatformType.DESKTOP;

	private final Selection selection;

	public CopyItemsToClipboardTransaction(TransactionProvider transactionProvider) {
		selection = transactionProvider.getTransaction().getSelection();
	}

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		// items must be non-null; an empty array gives empty text and XML.
		Object[] items = selection.getItems();

		String text = "";
		String xml = "";
		DateContext dc = AbstractSettings.getInstance().getDateContext();

		for (int i = 0; i < items.length; i++) {
			Object item = items[i];

			ExportContext context = new ExportContext(controller, item, false);

			TextFormatter tf1 = new TextFormatter(context, controller, platform);
			text += tf1.format(item, dc, txn);

			XmlFormatter tf2 = new XmlFormatter(context, controller, platform);
			xml += tf2.format(item, dc, txn);
		}

		String escapedXml = XmlEscaper.escape(xml);

		String base64 = ItemSerializer.serialize(ItemSerializer.expand(items, txn));

		controller.runWhenIdle(new ClipboardWriter(text, escapedXml, base64));
	}
}
