package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the records of an import file, each as a map from DelimitedFormat column to value. CSV and
 * TSV go by the chosen columns; the formats of other programs become notes: delimited files one
 * per row, text exports one per block of lines, BlackBerry backups one per database record.
 */
class ImportReader {

	static final String CSV_FORMAT = "CSV (comma separated values) with passwords, cards, notes, etc.";
	static final String TSV_FORMAT = "TSV (tab separated values) with passwords, cards, notes, etc.";

	static List<Map<String, String>> read(String path, String format, Charset charset, List columns, String newlines)
			throws IOException {
		// A backup is binary, so it is read as bytes and the charset is not used.
		if (format.startsWith("BlackBerry"))
			return notes(IpdReader.read(new File(path)));
		// UTF-8 when no charset was chosen.
		String text = new String(Files.readAllBytes(new File(path).toPath()), charset != null ? charset : StandardCharsets.UTF_8);
		// The exact CSV and TSV names must be tested before the generic "CSV" test below, which
		// they would also match.
		if (CSV_FORMAT.equals(format))
			return byColumns(DelimitedFormat.CSV.read(new StringReader(text)), columns, newlines);
		if (TSV_FORMAT.equals(format))
			return byColumns(DelimitedFormat.TSV.read(new StringReader(text)), columns, newlines);
		// Tested before "CSV", so a Tab&Return name that also mentions CSV goes here.
		if (format.indexOf("Tab&Return") > -1)
			return notes(tabAndReturn(text));
		if (format.indexOf("CSV") > -1)
			return notes(DelimitedFormat.CSV.read(new StringReader(text)));
		return notes(blocks(text));
	}

	/**
	 * Without chosen columns a header row names them, else the export's column order applies.
	 */
	private static List<Map<String, String>> byColumns(List<String[]> rows, List columns, String newlines) {
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		// A first row counts as a header only when DelimitedFormat recognises it. It is skipped
		// whether or not columns were chosen.
		boolean header = rows.size() > 0 && DelimitedFormat.isHeader(rows.get(0));
		if (columns == null) {
			columns = new ArrayList();
			String[] names = header ? rows.get(0) : DelimitedFormat.COLUMNS;
			for (String name : names)
				columns.add(DelimitedFormat.columnOf(name));
		}
		for (int r = header ? 1 : 0; r < rows.size(); r++) {
			Map<String, String> record = new LinkedHashMap<String, String>();
			String[] row = rows.get(r);
			// Cells past the known columns are dropped, and short rows leave the later columns
			// unset.
			for (int i = 0; i < row.length && i < columns.size(); i++) {
				String value = row[i];
				if (newlines != null && newlines.length() > 0)
					value = value.replace(newlines, "\n");
				// Blank values and unmapped columns are left out, so a row of only blanks adds no
				// record.
				if (columns.get(i) != null && value.trim().length() > 0)
					record.put((String) columns.get(i), value);
			}
			if (!record.isEmpty())
				records.add(record);
		}
		return records;
	}

	/**
	 * Each row becomes a note titled by the first line of its first non-empty field; the note holds
	 * the non-empty fields, one per line.
	 */
	private static List<Map<String, String>> notes(List<String[]> rows) {
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		for (String[] row : rows) {
			StringBuilder note = new StringBuilder();
			for (String field : row) {
				// Fields are trimmed and blank ones skipped. A row with only blanks gives no note.
				if (field.trim().length() > 0)
					note.append(note.length() > 0 ? "\n" : "").append(field.trim());
			}
			if (note.length() == 0)
				continue;
			Map<String, String> record = new LinkedHashMap<String, String>();
			record.put(DelimitedFormat.TYPE, ItemType.NOTE);
			// e.g. fields "Shopping" and "milk" give the title "Shopping" and the note
			// "Shopping\nmilk".
			record.put(DelimitedFormat.TITLE, note.toString().split("\n", 2)[0]);
			record.put(ItemType.NOTE_TEXT, note.toString());
			records.add(record);
		}
		return records;
	}

	/**
	 * Records end with a carriage return (a line feed inside a field is part of it); fields are
	 * tab separated and may be quoted.
	 */
	private static List<String[]> tabAndReturn(String text) {
		List<String[]> rows = new ArrayList<String[]>();
		// If the text holds any CR, records split on CR or CRLF and lone LFs stay inside fields.
		// Otherwise they split on LF.
		for (String line : text.split(text.indexOf('\r') > -1 ? "\r\n?" : "\n")) {
			// Limit -1 keeps trailing empty fields, so every field keeps its position.
			String[] fields = line.split("\t", -1);
			for (int i = 0; i < fields.length; i++) {
				// Outer quotes are removed and doubled quotes become one: "x ""y""" gives x "y".
				if (fields[i].length() > 1 && fields[i].startsWith("\"") && fields[i].endsWith("\""))
					fields[i] = fields[i].substring(1, fields[i].length() - 1).replace("\"\"", "\"");
			}
			rows.add(fields);
		}
		return rows;
	}

	/**
	 * Blocks of lines separated by blank lines, each block's lines as fields.
	 */
	private static List<String[]> blocks(String text) {
		List<String[]> rows = new ArrayList<String[]>();
		// Line ends are made LF first. Blocks are split on lines holding only whitespace.
		for (String block : text.replace("\r\n", "\n").replace('\r', '\n').split("\n\\s*\n")) {
			rows.add(block.split("\n"));
		}
		return rows;
	}
}
