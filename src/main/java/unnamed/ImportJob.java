package unnamed;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Imports a file in one of the formats ImportDataAction offers: one item per record, in a new
 * folder named after the file in the root folder. The file is read before the write transaction;
 * a file that cannot be read is reported and nothing is imported.
 */
public class ImportJob extends TransactionOperation {

	/** How the export writes dates, and the import reads them. */
	static final String DATE_FORMAT = "yyyy-MM-dd";

	private final String path;
	private final String format;
	private final Charset charset;
	private final ArrayList columns;
	private final String newlines;
	private final String folderName;
	private List<Map<String, String>> records;

	public ImportJob(String path, String format, Charset charset, ArrayList columns, String newlines) {
		super("Import Data", false);
		this.path = path;
		this.format = format;
		this.charset = charset;
		this.columns = columns;
		this.newlines = newlines;
		String name = new File(path).getName();
		// The extension is dropped only when the dot is not the first character: "notes.csv" gives
		// "notes", while ".csv" stays ".csv".
		this.folderName = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
	}

	@Override
	protected void runOperation(IProgressMonitor monitor) {
		try {
			// The file is read before super.runOperation opens the write transaction, so a read
			// failure leaves the database untouched.
			records = ImportReader.read(path, format, charset, columns, newlines);
		} catch (IOException e) {
			// Reported, then stopped; no folder is created.
			controller.handleThrowable(new IOException("Cannot import " + path + ": " + e.getLocalizedMessage(), e));
			return;
		}
		// An empty file creates no folder either.
		if (records.isEmpty()) {
			report("No records found in " + path + ".");
			return;
		}
		// Runs runInTransaction, which needs records already set.
		super.runOperation(monitor);
		report("Imported " + records.size() + " items into the folder \"" + folderName + "\".");
	}

	private void report(final String message) {
		controller.runWhenIdle(new Runnable() {
			public void run() {
				controller.showInfo("Import Data", message);
			}
		});
	}

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		monitor.beginTask("Import Data", records.size());
		// A new folder is made on every run, even when one of that name already exists.
		Object folder = txn.addItem(ContextLookup.getRootFolder(txn), ItemType.FOLDER);
		ItemType.initializeItem(txn, folder);
		txn.setPropertyAsString(folder, ItemType.TITLE, folderName);
		for (Map<String, String> record : records) {
			String type = typeOf(record);
			Object item = txn.addItem(folder, type);
			ItemType.initializeItem(txn, item);
			for (Iterator<Map.Entry<String, String>> i = record.entrySet().iterator(); i.hasNext();) {
				Map.Entry<String, String> field = i.next();
				// The type column only chose the item type and is not stored as a property.
				if (DelimitedFormat.TYPE.equals(field.getKey()))
					continue;
				// The title column goes to the type's title property, which is a different one for
				// passwords.
				String property = DelimitedFormat.TITLE.equals(field.getKey()) ? titleProperty(type) : field.getKey();
				FormField.write(txn, item, property, valueOf(property, field.getValue()));
			}
			// A note text also needs the HAS_NOTE mixin.
			if (record.containsKey(ItemType.NOTE_TEXT))
				txn.addMixin(item, ItemType.HAS_NOTE);
			monitor.worked(1);
		}
		monitor.done();
	}

	static String titleProperty(String type) {
		return PasswordItemType.PASSWORD_TYPE.equals(type) ? PasswordItemType.TITLE_PROPERTY : ItemType.TITLE;
	}

	/**
	 * The type named by the record (primary type, its name without "jla:" or its display name);
	 * without one a record with login fields is a password, any other a note.
	 */
	private static String typeOf(Map<String, String> record) {
		String name = record.get(DelimitedFormat.TYPE);
		if (name != null) {
			name = name.trim();
			for (int i = 0; i < ItemNames.ITEM_TYPES.length; i++) {
				String type = ItemNames.ITEM_TYPES[i];
				// Matches the full type, the part after the colon, or the display name, all
				// ignoring case.
				if (type.equalsIgnoreCase(name) || type.substring(type.indexOf(':') + 1).equalsIgnoreCase(name)
						|| ItemType.getDisplayName(type).equalsIgnoreCase(name))
					return type;
			}
		}
		// A type name that matches nothing falls through to these guesses, as if there were none.
		if (record.containsKey(ItemType.USER) || record.containsKey(ItemType.PASS)
				|| record.containsKey(PasswordItemType.LOCATION_PROPERTY))
			return PasswordItemType.PASSWORD_TYPE;
		return ItemType.NOTE;
	}

	/**
	 * Dates of the date columns become Calendars; other values stay text.
	 */
	private static Object valueOf(String property, String value) {
		if (property.equals(ItemType.WHEN) || property.equals(ItemType.DUE) || property.equals("jla:expires")
				|| property.equals("jla:birthday")) {
			try {
				Calendar date = Calendar.getInstance();
				// SimpleDateFormat is lenient by default, so "2021-02-30" becomes 2 March. The
				// time is midnight, local time.
				date.setTime(new SimpleDateFormat(DATE_FORMAT).parse(value.trim()));
				return date;
			} catch (ParseException e) {
				// not a date in the export's format: kept as text
			}
		}
		return value;
	}
}
