package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;

import java.util.Calendar;
import java.util.Iterator;

/**
 * XML of an item, read back by XmlItemParser: an item element with its primary type, a mixin
 * element per mixin and a property element per property, holding the stored value and its type
 * code (dates as milliseconds, multiple values as value elements). With a recursive context the
 * descendants are nested item elements.
 */
public class XmlFormatter {

	private final ExportContext context;

	public XmlFormatter(ExportContext context, BaseController controller, PlatformType platform) {
		this.context = context;
	}

	public String format(Object item, DateContext dc, Transaction txn) {
		StringBuilder xml = new StringBuilder();
		append(xml, item, txn);
		return xml.toString();
	}

	private void append(StringBuilder xml, Object item, Transaction txn) {
		// The item element stays open until its properties and nested items are written, so they
		// end up inside it.
		xml.append("<item type=\"").append(markup(txn.getPrimaryType(item))).append("\">");
		String[] mixins = txn.getMixins(item);
		for (int i = 0; i < mixins.length; i++)
			xml.append("<mixin name=\"").append(markup(mixins[i])).append("\"/>");
		// XmlItemParser reads each property back by the type code written here.
		for (Iterator i = txn.getProperyNames(item).iterator(); i.hasNext();) {
			String name = (String) i.next();
			int type = txn.getPropertyType(item, name);
			Object value = FormField.read(txn, item, name);
			xml.append("<property name=\"").append(markup(name)).append("\" type=\"").append(type).append("\">");
			if (value instanceof Object[]) {
				Object[] values = (Object[]) value;
				for (int v = 0; v < values.length; v++)
					xml.append("<value>").append(markup(String.valueOf(values[v]))).append("</value>");
			} else if (value instanceof Calendar) {
				// Milliseconds since the epoch; XmlItemParser reads them back with Long.parseLong.
				xml.append(((Calendar) value).getTimeInMillis());
			} else if (value != null) {
				// A null value leaves the property element empty.
				xml.append(markup(value.toString()));
			}
			xml.append("</property>");
		}
		// Nested items follow the properties, so the parser creates an item before its children.
		if (context.recursive) {
			for (Iterator i = txn.getItemsAsList(item).iterator(); i.hasNext();)
				append(xml, i.next(), txn);
		}
		xml.append("</item>");
	}

	private static String markup(String s) {
		// & goes first so the entities added by the later replacements are not escaped again. A
		// literal CR becomes &#13; because XML parsers turn line ends into LF.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\r", "&#13;");
	}
}
