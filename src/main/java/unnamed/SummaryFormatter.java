/*
 * Produces the plain text of an item and everything under it by handing the item to a new desktop
 * TextFormatter over an export context built for that item.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;

/**
 * Text of an item together with everything under it.
 */
public class SummaryFormatter {

	public String format(Selection selection, Object item, DateContext dc, Transaction txn) {
		BaseController controller = BaseController.getInstance();
		return new TextFormatter(new ExportContext(controller, item, true), controller, PlatformType.DESKTOP).format(item, dc, txn);
	}
}
