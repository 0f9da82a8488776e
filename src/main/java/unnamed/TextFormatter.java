/*
 * Builds the text depth first. Each item gets an indented title line, then one line for each
 * filled field of the form registered for its type and platform, then its note and a blank line.
 * With a recursive context its children follow, each level indented four more spaces.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;

import java.util.Iterator;

/**
 * Plain text of an item: its title, a "label: value" line per filled field of its form, and its
 * note; with a recursive context its descendants follow, indented.
 */
public class TextFormatter {

	/**
	 * Lines end with the platform separator, and line breaks stored in notes as \n are converted
	 * to it.
	 */
	static final String NEWLINE = System.lineSeparator();

	private final ExportContext context;
	private final PlatformType platform;

	public TextFormatter(ExportContext context, BaseController controller, PlatformType platform) {
		this.context = context;
		this.platform = platform;
	}

	public String format(Object item, DateContext dc, Transaction txn) {
		StringBuilder text = new StringBuilder();
		append(text, item, dc, txn, "");
		return text.toString();
	}

	private void append(StringBuilder text, Object item, DateContext dc, Transaction txn, String indent) {
		String type = txn.getPrimaryType(item);
		ItemType itemType = ItemType.forType(type);
		// Items with no registered ItemType fall back to the raw title property.
		text.append(indent).append(itemType != null ? itemType.getTitle(txn, item, dc) : txn.getPropertyAsText(item, ItemType.TITLE))
				.append(NEWLINE);
		FormDescriptor form = FormRegistry.getInstance().getForm(type, platform);
		for (int i = 0; form != null && i < form.fields.length; i++) {
			FormField field = form.fields[i];
			String label = null;
			String value = null;
			if (field instanceof PropertyField) {
				FieldKind kind = ((PropertyField) field).getKind();
				// Title, icon and login aid fields are left out, since the title already forms the
				// first line.
				if (kind != FieldKind.TITLE && kind != FieldKind.ICON && kind != FieldKind.LOGIN_AID) {
					label = field.getLabel();
					value = ((PropertyField) field).getText(txn, item, dc);
				}
			} else if (field instanceof PlaceholderField) {
				// Placeholder fields read both the label and the value from item properties, so
				// the label can differ from item to item.
				label = txn.getPropertyAsText(item, ((PlaceholderField) field).getDetailsProperty());
				value = txn.getPropertyAsText(item, ((PlaceholderField) field).getValueProperty());
			}
			// Fields with a null or blank value add no line; a value of two spaces, for example,
			// is skipped.
			if (value != null && value.trim().length() > 0)
				text.append(indent).append(label).append(": ").append(value).append(NEWLINE);
		}
		String note = txn.getPropertyAsText(item, ItemType.NOTE_TEXT);
		if (note.trim().length() > 0)
			text.append(indent).append(note.replace("\n", NEWLINE + indent)).append(NEWLINE);
		text.append(NEWLINE);
		if (context.recursive) {
			for (Iterator i = txn.getItemsAsList(item).iterator(); i.hasNext();)
				append(text, i.next(), dc, txn, indent + "    ");
		}
	}
}
