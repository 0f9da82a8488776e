package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Writes the items of the database to a CSV file the user chooses, which the CSV import reads back
 * (command export).
 */
public class SortMode46Command extends ActionHandler {

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally());
	}

	@Override
	public void execute(ValueHolder value) {
		FileDialog dialog = new FileDialog(controller.getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.csv" });
		dialog.setFileName("B-Folders Export " + controller.timestampFileName() + ".csv");
		dialog.setOverwrite(true);
		String file = dialog.open();
		if (file != null) {
			controller.startOperation(new CsvExportJob(file), null);
		}
	}
}
