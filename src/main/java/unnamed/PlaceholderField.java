package unnamed;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;

/**
 * A custom field slot of a form. Slot n keeps its value in "jla:vn", its label in "jla:dn" and its
 * attributes in "jla:an"; card templates define the labels.
 */
public class PlaceholderField extends FormField {

	/**
	 * One part of a slot read from an item, written back by setValue to the same property.
	 */
	public static class Part {
		public final String property;
		public final Object value;

		Part(String property, Object value) {
			this.property = property;
			this.value = value;
		}
	}

	private final String slot;

	/**
	 * The slot is appended to each prefix: slot "3" gives "jla:v3", "jla:d3" and "jla:a3".
	 */
	public PlaceholderField(String slot) {
		super(null, FieldVisibility.ALWAYS);
		this.slot = slot;
	}

	public String getValueProperty() {
		return "jla:v" + slot;
	}

	public String getDetailsProperty() {
		return "jla:d" + slot;
	}

	public String getAttributesProperty() {
		return "jla:a" + slot;
	}

	/**
	 * The Part keeps its property name, so passing it to setValue writes back to this same part of
	 * the slot.
	 */
	public Part getValue(Transaction transaction, Object item) {
		return new Part(getValueProperty(), read(transaction, item, getValueProperty()));
	}

	public Part getDetails(Transaction transaction, Object item) {
		return new Part(getDetailsProperty(), read(transaction, item, getDetailsProperty()));
	}

	public Part getAttributes(Transaction transaction, Object item) {
		return new Part(getAttributesProperty(), read(transaction, item, getAttributesProperty()));
	}

	/**
	 * Only the value part becomes text; the details and attributes are not shown.
	 */
	public String getText(Transaction transaction, Object item, DateContext context) {
		return toText(transaction, read(transaction, item, getValueProperty()), context);
	}

	/**
	 * A Part goes back to its own property, unless it is empty, so copying from a template never
	 * clears what the item holds; any other value is the slot's value.
	 */
	public void setValue(Object value, Transaction transaction, Object item) {
		if (value instanceof Part) {
			Object partValue = ((Part) value).value;
			if (partValue != null && !"".equals(partValue))
				write(transaction, item, ((Part) value).property, partValue);
		} else {
			write(transaction, item, getValueProperty(), value);
		}
	}
}
