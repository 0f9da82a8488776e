package unnamed;

/**
 * Creates a journal entry in the current container (command newJournalEntry).
 */
public class NewJournalEntryCommand extends NewItemCommand {

	public NewJournalEntryCommand() {
		// Plain folders and journals take entries; each new entry is dated now.
		super(ItemType.JOURNAL_ENTRY);
	}
}
