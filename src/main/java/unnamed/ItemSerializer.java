package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Transaction;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The complete form of items for the clipboard: the XML of the items with all their descendants
 * (XmlFormatter), base64 encoded.
 */
public class ItemSerializer {

	/**
	 * The XML of the items and their descendants, in an items element.
	 */
	public static String expand(Object[] items, Transaction txn) {
		BaseController controller = BaseController.getInstance();
		// Items are written in array order inside one items element. An empty array gives just
		// that element.
		StringBuilder xml = new StringBuilder("<items>");
		for (int i = 0; i < items.length; i++) {
			xml.append(new XmlFormatter(new ExportContext(controller, items[i], true), controller, PlatformType.DESKTOP).format(items[i],
					null, txn));
		}
		// The whole document, wrapper included, passes through XmlEscaper.
		return XmlEscaper.escape(xml.append("</items>").toString());
	}

	public static String serialize(String xml) {
		// UTF-8 is used both here and in deserialize, so the exact string comes back.
		return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The XML that serialize encoded.
	 */
	static String deserialize(String base64) {
		return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}
}
