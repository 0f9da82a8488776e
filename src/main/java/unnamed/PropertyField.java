package unnamed;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;

/**
 * A form field bound to one property of the item.
 */
public class PropertyField extends FormField implements SelectionHost.Fields {

	private final String property;
	private final FieldKind kind;
	private final FieldEmphasis emphasis;

	public PropertyField(String property, String label, FieldVisibility visibility, FieldKind kind) {
		// Fields made without an emphasis are NORMAL.
		this(property, label, visibility, kind, FieldEmphasis.NORMAL);
	}

	public PropertyField(String property, String label, FieldVisibility visibility, FieldKind kind, FieldEmphasis emphasis) {
		super(label, visibility);
		this.property = property;
		this.kind = kind;
		this.emphasis = emphasis;
	}

	public String getProperty() {
		return property;
	}

	public FieldKind getKind() {
		return kind;
	}

	/**
	 * The kind is fixed for each field; the item and the transaction are not consulted.
	 */
	public FieldKind getKind(Transaction transaction, Object item) {
		return kind;
	}

	public FieldEmphasis getEmphasis() {
		return emphasis;
	}

	/**
	 * The stored value (String, Long, Calendar, Boolean, UniqueID or Object[]), or null.
	 */
	public Object getValue(Transaction transaction, Object item) {
		return read(transaction, item, property);
	}

	public String getText(Transaction transaction, Object item, DateContext context) {
		return toText(transaction, getValue(transaction, item), context);
	}

	public void setValue(Object value, Transaction transaction, Object item) {
		write(transaction, item, property, value);
	}

	/**
	 * Applies a value chosen for this field, such as a linked template or context id.
	 */
	public void apply(Object value, Transaction transaction, Object item) {
		// When called through SelectionHost.Fields, this writes exactly as setValue does.
		setValue(value, transaction, item);
	}
}
