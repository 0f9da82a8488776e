package unnamed;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Creates items from the XML XmlFormatter writes (the reverse of it): an item element, or an items
 * element of them. When the items element carries the serialized form in its data attribute, the
 * items are made from that, with all their descendants.
 */
public class XmlItemParser {

	/**
	 * Creates the items as the last children of parent and returns the top-level ones.
	 */
	public static List parseItems(String xml, Object parent, Transaction txn)
			throws ParserConfigurationException, SAXException, IOException {
		// The data attribute wins: the rest of this element is then ignored, and the deserialized
		// text is parsed as a new document.
		Element root = parse(xml);
		if (root.hasAttribute("data"))
			root = parse(ItemSerializer.deserialize(root.getAttribute("data")));
		List items = new ArrayList();
		// The root may itself be one item instead of an items element.
		if ("item".equals(root.getTagName())) {
			items.add(create(root, parent, txn));
		} else {
			// Text, whitespace and elements other than item are skipped.
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && "item".equals(((Element) n).getTagName()))
					items.add(create((Element) n, parent, txn));
			}
		}
		return items;
	}

	private static Element parse(String xml) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// A document with a DOCTYPE declaration makes parse throw SAXException, so no DTD or
		// external entity is read.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	private static Object create(Element element, Object parent, Transaction txn) {
		// The item is added before its children are read, so properties and nested items attach to
		// it. A missing type attribute gives the empty string.
		Object item = txn.addItem(parent, element.getAttribute("type"));
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			Element e = (Element) n;
			// Children are handled in document order. Unknown element names are ignored.
			if ("mixin".equals(e.getTagName()))
				txn.addMixin(item, e.getAttribute("name"));
			else if ("property".equals(e.getTagName()))
				setProperty(item, e, txn);
			else if ("item".equals(e.getTagName()))
				create(e, item, txn);
		}
		return item;
	}

	/**
	 * Writes a property element's value by its type code (see Transaction.getPropertyType).
	 */
	private static void setProperty(Object item, Element e, Transaction txn) {
		String name = e.getAttribute("name");
		// Holds the text of all descendants. For multiple values that would join them, so case 8
		// reads each value element separately.
		String text = e.getTextContent();
		// A missing or non-numeric type attribute makes parseInt throw NumberFormatException.
		switch (Integer.parseInt(e.getAttribute("type"))) {
		case 3:
			// Trimmed, because whitespace around the number would make parsing fail.
			txn.setPropertyAsLong(item, name, Long.valueOf(text.trim()));
			break;
		case 5:
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(Long.parseLong(text.trim()));
			txn.setPropertyAsDate(item, name, date);
			break;
		case 6:
			txn.setPropertyAsBoolean(item, name, Boolean.valueOf(text.trim()));
			break;
		case 8:
			List values = new ArrayList();
			for (Node v = e.getFirstChild(); v != null; v = v.getNextSibling()) {
				if (v instanceof Element)
					values.add(v.getTextContent());
			}
			txn.setPropertyValues(item, name, values.toArray());
			break;
		case 9:
			// The text is passed untrimmed.
			txn.setPropertyAsUniqueID(item, name, new UniqueID(text));
			break;
		// Unknown type codes are stored as strings too.
		default:
			txn.setPropertyAsString(item, name, text);
		}
	}
}
