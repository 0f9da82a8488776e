/*
 * Reads the whole file when the dialog area is built and again on each charset change, shows up to
 * ten rows in a table with one numbered column per field of the widest record, and builds one
 * field combo per column, preset from a header row or else from export order. On OK the combo
 * choices become column names and the line-break text is kept for getColumns and getNewlines,
 * which stay null until then.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Preview of a comma or tab separated file before it is imported: its first rows, the field each
 * column goes to, the text that stands for a line break inside a field, and the file's charset.
 */
public class DelimitedImportDialog extends EncodingDialog {

	/**
	 * Limits only the table; the column count still covers every record read.
	 */
	private static final int PREVIEW_ROWS = 10;
	/**
	 * Combo entry 0, so entry i stands for COLUMNS[i - 1].
	 */
	private static final String SKIP = "(skip)";

	private String path;
	private DelimitedFormat format;
	private List<String[]> records = new ArrayList<String[]>();

	private Combo newlinesCombo;
	private Table table;
	private Composite mapping;
	private ScrolledComposite mappingScroller;
	private List<Combo> columnCombos = new ArrayList<Combo>();

	private String newlines;
	private ArrayList columns;

	public DelimitedImportDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	/**
	 * Sets the file and its format; call before open.
	 */
	public void setSource(String path, DelimitedFormat format) {
		this.path = path;
		this.format = format;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// combo and charset are inherited; picking a charset re-reads the file.
		combo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				charset = Charset.forName(combo.getText());
				load();
			}
		});

		new Label(area, SWT.NONE).setText("Line breaks in fields written as:");
		newlinesCombo = new Combo(area, SWT.DROP_DOWN);
		// The combo is editable, so any text can be typed; the empty entry becomes null in
		// okPressed.
		newlinesCombo.setItems(new String[] { "", "\\n", "<br>", "|" });
		newlinesCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Label label = new Label(area, SWT.NONE);
		label.setText("First rows of the file:");
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		table = new Table(area, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		tableData.heightHint = 200;
		tableData.widthHint = 600;
		table.setLayoutData(tableData);

		label = new Label(area, SWT.NONE);
		label.setText("Field of each column:");
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		mappingScroller = new ScrolledComposite(area, SWT.BORDER | SWT.V_SCROLL);
		mappingScroller.setExpandHorizontal(true);
		GridData mappingData = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
		mappingData.heightHint = 150;
		mappingScroller.setLayoutData(mappingData);

		// Runs last, as load fills the table and the scroller built above.
		load();
		return area;
	}

	/**
	 * Reads the file with the chosen charset and rebuilds the preview and the column choices.
	 */
	final void load() {
		// Reset first so a failed read leaves no records from an earlier charset.
		records = new ArrayList<String[]>();
		try {
			Reader reader = new InputStreamReader(new FileInputStream(path), charset);
			try {
				records = format.read(reader);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// A reading failure is reported and the preview is built from no records: an empty
			// table and no combos.
			AppController.getInstance().handleException(e);
		}

		int count = 0;
		for (String[] record : records) {
			// For records of 3 and 5 fields, count is 5; shorter rows leave trailing cells blank.
			count = Math.max(count, record.length);
		}

		table.removeAll();
		while (table.getColumnCount() > 0) {
			// Disposing column 0 shifts the rest down, so this empties the table.
			table.getColumn(0).dispose();
		}
		for (int i = 0; i < count; i++) {
			new TableColumn(table, SWT.LEFT).setText(String.valueOf(i + 1));
		}
		for (int r = 0; r < Math.min(PREVIEW_ROWS, records.size()); r++) {
			new TableItem(table, SWT.NONE).setText(records.get(r));
		}
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}

		// The old combos go with the old composite, and the list is cleared so okPressed sees only
		// the current ones.
		if (mapping != null) {
			mapping.dispose();
		}
		columnCombos.clear();
		mapping = new Composite(mappingScroller, SWT.NONE);
		mapping.setLayout(new GridLayout(4, false));
		// An empty file gives an empty first record, which isHeader rejects.
		String[] first = records.isEmpty() ? new String[0] : records.get(0);
		boolean header = DelimitedFormat.isHeader(first);
		for (int i = 0; i < count; i++) {
			new Label(mapping, SWT.NONE).setText("Column " + (i + 1) + ":");
			Combo combo = new Combo(mapping, SWT.READ_ONLY);
			combo.add(SKIP);
			for (String name : DelimitedFormat.LABELS) {
				combo.add(name);
			}
			// A header row names the columns; without one the columns are taken in export order.
			String column = header ? (i < first.length ? DelimitedFormat.columnOf(first[i]) : null)
					: (i < DelimitedFormat.COLUMNS.length ? DelimitedFormat.COLUMNS[i] : null);
			// indexOf is -1 for null or an unknown column, so the combo shows SKIP; for "title" it
			// is 1, selecting entry 2, "Title".
			combo.select(Arrays.asList(DelimitedFormat.COLUMNS).indexOf(column) + 1);
			columnCombos.add(combo);
		}
		mappingScroller.setContent(mapping);
		// The content needs an explicit size for the scroller to show and scroll it.
		mapping.setSize(mapping.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	@Override
	protected void okPressed() {
		columns = new ArrayList();
		for (Combo combo : columnCombos) {
			int index = combo.getSelectionIndex();
			// Entry 0 (SKIP) or no selection (-1) gives null.
			columns.add(index <= 0 ? null : DelimitedFormat.COLUMNS[index - 1]);
		}
		newlines = newlinesCombo.getText().length() == 0 ? null : newlinesCombo.getText();
		super.okPressed();
	}

	/**
	 * The field of each column of the file, null for a column that is skipped.
	 */
	public ArrayList getColumns() {
		return columns;
	}

	/**
	 * The text that stands for a line break inside a field, or null.
	 */
	public String getNewlines() {
		return newlines;
	}
}
