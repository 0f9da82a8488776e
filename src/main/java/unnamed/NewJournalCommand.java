package unnamed;

/**
 * Creates a journal in the current container (command newJournal).
 */
public class NewJournalCommand extends NewItemCommand {

	public NewJournalCommand() {
		// Only plain folders take journals, so elsewhere this is off.
		super(ItemType.JOURNAL);
	}
}
