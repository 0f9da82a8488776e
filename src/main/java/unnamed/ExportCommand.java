package unnamed;

/**
 * Writes the items of the database to a CSV file the user chooses, which the CSV import reads back
 * (command export).
 */
public class ExportCommand extends BackUpCommand {

	@Override
	public void execute(ValueHolder value) {
		String file = askFile("B-Folders Export ", "csv", null);
		if (file != null) {
			// A cancelled file choice exports nothing; no handler runs after the job.
			controller.startOperation(new CsvExportJob(file), null);
		}
	}
}
