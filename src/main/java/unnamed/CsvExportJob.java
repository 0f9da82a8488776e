/*
 * Walks the folder tree from the root inside a transaction to collect rows, then writes them as
 * UTF-8, header first. A write failure is reported with the path; success queues an info message
 * with the row count.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Exports every item under the root folder (folders themselves excepted) to a CSV file with a
 * header of DelimitedFormat.LABELS, in the columns the CSV import reads, so the file imports back.
 * Start it with controller.startOperation(new CsvExportJob(path), null).
 */
public class CsvExportJob extends TransactionJob {

	private final String path;
	/**
	 * One array per exported item, in the order of DelimitedFormat.COLUMNS.
	 */
	private final List<String[]> rows = new ArrayList<String[]>();

	public CsvExportJob(String path) {
		this.path = path;
	}

	@Override
	protected void runOperation(IProgressMonitor monitor) {
		// Runs first: the file is written from rows, which only runInTransaction fills.
		super.runOperation(monitor);
		try {
			Writer out = Files.newBufferedWriter(Paths.get(path), StandardCharsets.UTF_8);
			try {
				out.write(DelimitedFormat.CSV.format(DelimitedFormat.LABELS));
				for (String[] row : rows)
					out.write(DelimitedFormat.CSV.format(row));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			controller.handleThrowable(new IOException("Cannot export to " + path + ": " + e.getLocalizedMessage(), e));
			return;
		}
		controller.runWhenIdle(new Runnable() {
			public void run() {
				controller.showInfo("Export", "Exported " + rows.size() + " items to " + path + ".");
			}
		});
	}

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		collect(ContextLookup.getRootFolder(txn), txn);
	}

	private void collect(Object parent, Transaction txn) {
		for (Iterator i = txn.getItemsAsList(parent).iterator(); i.hasNext();) {
			Object item = i.next();
			String type = txn.getPrimaryType(item);
			// Containers and unknown types give no row, yet collect still descends into every
			// item.
			if (!ItemType.isContainer(type) && ItemType.forType(type) != null)
				rows.add(row(item, type, txn));
			collect(item, txn);
		}
	}

	private static String[] row(Object item, String type, Transaction txn) {
		String[] row = new String[DelimitedFormat.COLUMNS.length];
		for (int i = 0; i < row.length; i++) {
			String column = DelimitedFormat.COLUMNS[i];
			if (DelimitedFormat.TYPE.equals(column)) {
				// Drops the prefix up to the colon: "jla:Password" gives "Password"; with no colon
				// indexOf is -1, so the whole name is kept.
				row[i] = type.substring(type.indexOf(':') + 1);
				continue;
			}
			// The title column reads the property the import uses as title for this type.
			Object value = FormField.read(txn, item, DelimitedFormat.TITLE.equals(column) ? ImportJob.titleProperty(type) : column);
			// Dates use the import's date format so they parse back; a missing value becomes an
			// empty field.
			if (value instanceof Calendar)
				row[i] = new SimpleDateFormat(ImportJob.DATE_FORMAT).format(((Calendar) value).getTime());
			else
				row[i] = value == null ? "" : value.toString();
		}
		return row;
	}
}
