package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Comma and tab separated values (RFC 4180: a field in double quotes may hold delimiters, line
 * breaks and doubled quotes), and the columns the program imports and exports.
 */
public enum DelimitedFormat {
	CSV(','), TSV('\t');

	/** Column holding the item type (such as "Password" or "jla:Password"). */
	public static final String TYPE = "type";

	/** Column holding the item title. */
	public static final String TITLE = "title";

	/** The columns the export writes, in order: item properties apart from TYPE and TITLE. */
	public static final String[] COLUMNS = { TYPE, TITLE, ItemType.USER, ItemType.PASS, PasswordItemType.LOCATION_PROPERTY,
			ItemType.URL, "jla:email", "jla:phone", "jla:mobile", "jla:address", "jla:company", "jla:number", "jla:holder",
			"jla:expires", "jla:pin", "jla:host", "jla:key", "jla:account", "jla:bank", "jla:version", "jla:file", "jla:birthday",
			ItemType.WHEN, ItemType.DUE, "jla:d1", "jla:v1", "jla:d2", "jla:v2", "jla:d3", "jla:v3", "jla:d4", "jla:v4", "jla:d5",
			"jla:v5", ItemType.NOTE_TEXT };

	/** Header names of COLUMNS. */
	public static final String[] LABELS = { "Type", "Title", "User name", "Password", "Location", "Web address", "E-mail",
			"Phone", "Mobile", "Address", "Company", "Number", "Holder", "Expires", "PIN", "Host", "Key", "Account", "Bank",
			"Version", "File", "Birthday", "Date", "Due", "Field 1 label", "Field 1", "Field 2 label", "Field 2", "Field 3 label",
			"Field 3", "Field 4 label", "Field 4", "Field 5 label", "Field 5", "Note" };

	public final char delimiter;

	private DelimitedFormat(char delimiter) {
		this.delimiter = delimiter;
	}

	/**
	 * The column a header names (by label or column name, ignoring case), or null.
	 */
	public static String columnOf(String header) {
		// COLUMNS and LABELS are indexed together, so both must keep the same length and order.
		// header must not be null; " Title " matches after trimming.
		for (int i = 0; i < COLUMNS.length; i++) {
			if (COLUMNS[i].equalsIgnoreCase(header.trim()) || LABELS[i].equalsIgnoreCase(header.trim()))
				return COLUMNS[i];
		}
		return null;
	}

	/**
	 * True when every non-empty field of the record names a column.
	 */
	public static boolean isHeader(String[] record) {
		// A record of only blank fields is no header: {"", " "} gives false.
		boolean named = false;
		for (String field : record) {
			if (field.trim().length() > 0) {
				if (columnOf(field) == null)
					return false;
				named = true;
			}
		}
		return named;
	}

	/**
	 * Reads all records; a record ends at CR, LF or CRLF outside quotes. Blank lines are
	 * skipped.
	 */
	public List<String[]> read(Reader in) throws IOException {
		List<String[]> records = new ArrayList<String[]>();
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		boolean wasQuoted = false;
		int c = in.read();
		// An unclosed quote runs to the end of input, taking delimiters and line breaks into the
		// field.
		while (c != -1) {
			if (quoted) {
				// Inside quotes a doubled quote stands for one quote; any other character after a
				// quote ends the quoted part.
				if (c == '"') {
					c = in.read();
					if (c != '"') {
						quoted = false;
						// Skips the read below, so the character after the closing quote is
						// handled again as unquoted.
						continue;
					}
				}
				field.append((char) c);
			} else if (c == '"' && field.length() == 0 && !wasQuoted) {
				// Only a quote at the start of a field opens quoting; wasQuoted stops a second
				// opening in the same field, so a later quote is kept as text.
				quoted = wasQuoted = true;
			} else if (c == delimiter) {
				fields.add(field.toString());
				field.setLength(0);
				wasQuoted = false;
			} else if (c == '\r' || c == '\n') {
				// CRLF ends a record and then an empty one, which is skipped like a blank line.
				endRecord(records, fields, field, wasQuoted);
				wasQuoted = false;
			} else {
				field.append((char) c);
			}
			c = in.read();
		}
		// The last record needs no trailing line break.
		endRecord(records, fields, field, wasQuoted);
		return records;
	}

	private static void endRecord(List<String[]> records, List<String> fields, StringBuilder field, boolean wasQuoted) {
		// An empty quoted field still makes a record: a line holding "" gives {""}, while an empty
		// line gives nothing.
		if (fields.size() > 0 || field.length() > 0 || wasQuoted) {
			fields.add(field.toString());
			records.add(fields.toArray(new String[fields.size()]));
		}
		fields.clear();
		field.setLength(0);
	}

	/**
	 * One record with its CRLF line end; fields holding the delimiter, a quote or a line break are
	 * quoted.
	 */
	public String format(String[] record) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < record.length; i++) {
			// A null value is written as an empty field.
			String value = record[i] == null ? "" : record[i];
			if (i > 0)
				line.append(delimiter);
			// Both CR and LF force quoting, so a line break in a value cannot end the record when
			// read back.
			if (value.indexOf(delimiter) > -1 || value.indexOf('"') > -1 || value.indexOf('\n') > -1 || value.indexOf('\r') > -1)
				line.append('"').append(value.replace("\"", "\"\"")).append('"');
			else
				line.append(value);
		}
		// read treats CRLF as one break followed by an empty record it skips.
		return line.append("\r\n").toString();
	}
}
