/*
 * Builds a desktop XmlFormatter over a new export context for the item and returns the XML it
 * formats from the transaction.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;

/**
 * XML of an item with all its properties (XmlFormatter).
 */
public class DetailFormatter {

	public String format(Selection selection, Object item, DateContext dc, Transaction txn) {
		// One controller serves both.
		BaseController controller = BaseController.getInstance();
		return new XmlFormatter(new ExportContext(controller, item, false), controller, PlatformType.DESKTOP).format(item, dc, txn);
	}
}
