package unnamed;

import java.text.DateFormat;
import java.util.Calendar;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

/**
 * One entry of a form: a property, a section heading, a custom field slot or a mixin flag.
 */
public abstract class FormField {

	private final String label;
	private final FieldVisibility visibility;

	protected FormField(String label, FieldVisibility visibility) {
		this.label = label;
		this.visibility = visibility;
	}

	public String getLabel() {
		return label;
	}

	public FieldVisibility getVisibility() {
		return visibility;
	}

	/**
	 * Reads a property by its stored type; null when the item has no such property.
	 */
	static Object read(Transaction t, Object item, String property) {
		// Type codes not listed here also read as null.
		switch (t.getPropertyType(item, property)) {
		case 1:
			return t.getPropertyAsString(item, property);
		case 3:
			return t.getPropertyAsLong(item, property);
		case 5:
			return t.getPropertyAsDate(item, property);
		case 6:
			return t.getPropertyAsBoolean(item, property);
		case 7:
			return t.getPropertyAsText(item, property);
		case 8:
			return t.getPropertyValues(item, property);
		case 9:
			return t.getPropertyAsUniqueID(item, property);
		default:
			return null;
		}
	}

	/**
	 * Writes a value by its Java type; null or an empty string clears the property.
	 */
	static void write(Transaction t, Object item, String property, Object value) {
		if (value == null || "".equals(value)) {
			// Clearing goes through the string setter, whatever type the property was stored as.
			t.setPropertyAsString(item, property, null);
		} else if (value instanceof Calendar) {
			t.setPropertyAsDate(item, property, (Calendar) value);
		} else if (value instanceof Boolean) {
			t.setPropertyAsBoolean(item, property, (Boolean) value);
		} else if (value instanceof Long) {
			// Only Long is stored as a number. An Integer or other Number falls through and is
			// stored as its text.
			t.setPropertyAsLong(item, property, (Long) value);
		} else if (value instanceof UniqueID) {
			t.setPropertyAsUniqueID(item, property, (UniqueID) value);
		} else {
			// Anything else, Strings included, is stored as text.
			t.setPropertyAsString(item, property, value.toString());
		}
	}

	/**
	 * Text of a value: dates in the context's format, linked items by their name.
	 */
	static String toText(Transaction t, Object value, DateContext context) {
		if (value == null) {
			return "";
		}
		if (value instanceof Calendar) {
			// Without a context format, the default locale's medium date style is used.
			DateFormat format = context != null && context.dateFormat != null ? context.dateFormat
					: DateFormat.getDateInstance(DateFormat.MEDIUM);
			return format.format(((Calendar) value).getTime());
		}
		if (value instanceof UniqueID) {
			Object linked = ContextLookup.findItem((UniqueID) value, t);
			// A link to an item that can no longer be found shows as empty.
			return linked == null ? "" : ItemNames.getTitle(linked, context, t);
		}
		if (value instanceof Object[]) {
			StringBuilder sb = new StringBuilder();
			for (Object o : (Object[]) value) {
				// Values are joined with a comma and a space, e.g. {a, b} gives "a, b".
				sb.append(sb.length() > 0 ? ", " : "").append(o);
			}
			return sb.toString();
		}
		return value.toString();
	}
}
