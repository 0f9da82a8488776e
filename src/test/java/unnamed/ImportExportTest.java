package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.junit.jupiter.api.Test;

class ImportExportTest extends ProgramTest {

	/** What ImportDataAction runs after its file dialog (and the column dialog); returns the folder made, last in the root folder. */
	private static Object importFile(String format, File file, ArrayList<String> columns, String newlines) {
		// pump() lets the event loop finish what the operation posted before the root folder is
		// read.
		controller.startOperation(new ImportJob(file.getPath(), format, StandardCharsets.UTF_8, columns, newlines), null);
		pump();
		// The folder is found by position. The import adds it last in the root folder, so nothing
		// else may be added between the import and this read.
		return read(tx -> tx.getItemAtIndex(ContextLookup.getRootFolder(tx), tx.getItemsAsList(ContextLookup.getRootFolder(tx)).size() - 1));
	}

	private static File file(String name, byte[] content) throws Exception {
		return Files.write(new File(dir, name).toPath(), content).toFile();
	}

	/** The type, title and the properties of each item in the folder. */
	private static List<String> items(Object folder, String... properties) {
		return read(tx -> tx.getItemsAsList(folder).stream().map(item -> {
			String type = tx.getPrimaryType(item);
			StringBuilder text = new StringBuilder(type + " " + FormField.read(tx, item, ImportJob.titleProperty(type)));
			for (String property : properties) {
				Object value = FormField.read(tx, item, property);
				// Dates are written as yyyy-MM-dd (%tF), so the time of day never shows; a due
				// date of 1 May 2024 gives "2024-05-01".
				text.append(" ").append(value instanceof Calendar ? String.format("%tF", value) : value);
			}
			return text.toString();
		}).toList());
	}

	/** Job 12: TSV with chosen columns (a header row skipped, a column left out, "|" for line breaks); the type is named or guessed. */
	@Test
	void tsvImportByChosenColumns() throws Exception {
		// The header row comes first and is skipped. The first record's Type cell is empty, so its
		// type is guessed. The CreditCard record's fifth cell ("4111") falls on the null column.
		File tsv = file("logins.tsv", "Type\tTitle\tUser name\tNote\r\n\tMail\talice\tline 1|line 2\t\r\nCreditCard\tVisa\t\t\t4111\r\n".getBytes());
		// One entry per file column, in file order; null leaves that column out.
		ArrayList<String> columns = new ArrayList<>(Arrays.asList(DelimitedFormat.TYPE, DelimitedFormat.TITLE, ItemType.USER, ItemType.NOTE_TEXT, null));
		Object folder = importFile(ImportReader.TSV_FORMAT, tsv, columns, "|");
		// The "|" in the note becomes "\n", as the newlines argument asks.
		assertEquals(List.of("jla:Password Mail alice line 1\nline 2", "jla:CreditCard Visa null null"), items(folder, ItemType.USER, ItemType.NOTE_TEXT));
		// The folder is named after the file without its extension: "logins.tsv" gives "logins".
		assertTrue(takeShown().contains("Imported 2 items into the folder \"logins\"."));
	}

	/** Job 12: the other programs' formats become one note per record (CSV row, Tab&Return record, text block, BlackBerry record). */
	@Test
	void otherFormatsImportAsNotes() throws Exception {
		ByteBuffer ipd = ByteBuffer.allocate(100).order(ByteOrder.LITTLE_ENDIAN);
		ipd.put("Inter@ctive Pager Backup/Restore File\n".getBytes()).put((byte) 2).putShort((short) 0).put((byte) 0);
		ipd.putShort((short) 0).putInt(7 + 3 + 5).put(new byte[7]).putShort((short) 5).put((byte) 1).put("Memo\0".getBytes());
		String[] formats = { "SplashID CSV (5.3-6.2)", "Palm Desktop Memos Tab&Return with all fields (4.2.1 for Mac)",
				"eWallet Text (7.1)", "BlackBerry Backup (Desktop Software 7.1)" };
		// The BlackBerry file is cut to ipd.position(), so the unwritten rest of the 100-byte
		// buffer is not part of it.
		byte[][] files = { "\"Memo\",\"a, b\"\nSecond,x".getBytes(), "Memo\t\"a\nb\"\rSecond\tx\r".getBytes(),
				"Memo\na\n\nSecond\nx".getBytes(), Arrays.copyOf(ipd.array(), ipd.position()) };
		for (int i = 0; i < formats.length; i++) {
			Object folder = importFile(formats[i], file("notes" + i + ".txt", files[i]), null, null);
			// Each of the first three files holds two records; the BlackBerry file holds one.
			assertEquals(i < 3 ? List.of("jla:Note Memo", "jla:Note Second") : List.of("jla:Note Memo"), items(folder), formats[i]);
		}
	}

	/** A file that cannot be read, or holds no records, is reported and imports nothing. */
	@Test
	void unreadableOrEmptyFileImportsNothing() throws Exception {
		// Neither failed import may add a folder, so the root count must stay the same.
		int count = rootTitles().size();
		importFile(ImportReader.CSV_FORMAT, new File(dir, "missing.csv"), null, null);
		importFile(ImportReader.CSV_FORMAT, file("empty.csv", new byte[0]), null, null);
		String dialogs = takeShown();
		assertTrue(dialogs.contains("Cannot import " + new File(dir, "missing.csv")) && dialogs.contains("No records found in"), dialogs);
		assertEquals(count, rootTitles().size());
	}

	/** Job 13: the exported CSV imports back through the column dialog (columns named by its header), dates included. */
	@Test
	void exportedCsvImportsBack() throws Exception {
		Object login = newItem(ItemType.PASSWORD, null);
		Object task = newItem(ItemType.TASK, "Pay");
		write(tx -> {
			tx.setPropertyAsString(login, PasswordItemType.TITLE_PROPERTY, "Bank, main");
			tx.setPropertyAsString(login, ItemType.PASS, "p\"w");
			Calendar due = Calendar.getInstance();
			// Only the date is set; the time of day stays as now, which is why items() shows dates
			// only.
			due.set(2024, Calendar.MAY, 1);
			tx.setPropertyAsDate(task, ItemType.DUE, due);
		});
		File csv = new File(dir, "export.csv");
		controller.startOperation(new CsvExportJob(csv.getPath()), null);
		pump();
		assertTrue(takeShown().contains("Exported "));
		// The column dialog is opened on the exported file, and "OK" accepts the columns it names
		// from the header.
		DelimitedImportDialog dialog = new DelimitedImportDialog(null);
		dialog.setSource(csv.getPath(), DelimitedFormat.CSV);
		answers.add("OK");
		assertEquals(Window.OK, dialog.open());
		Object folder = importFile(ImportReader.CSV_FORMAT, csv, dialog.getColumns(), dialog.getNewlines());
		List<String> imported = items(folder, ItemType.PASS, ItemType.DUE);
		// containsAll, because the root also holds items from other tests. The comma in the title
		// and the quote in the password must survive CSV quoting.
		assertTrue(imported.containsAll(List.of("jla:Password Bank, main p\"w null", "jla:Task Pay null 2024-05-01")), imported.toString());
	}
}
