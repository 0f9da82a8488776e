package unnamed;

/**
 * Writes the items of the database to a CSV file the user chooses, which the CSV import reads back
 * (command export).
 */
public class SortMode46Command extends SortMode19Command {

	@Override
	public void execute(ValueHolder value) {
		String file = askFile("B-Folders Export ", "csv", null);
		if (file != null) {
			controller.startOperation(new CsvExportJob(file), null);
		}
	}
}
