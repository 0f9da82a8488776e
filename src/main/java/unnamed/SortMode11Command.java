package unnamed;

/**
 * Creates a journal entry in the current container (command newJournalEntry).
 */
public class SortMode11Command extends NewItemCommand {

	public SortMode11Command() {
		super(ItemType.JOURNAL_ENTRY);
	}
}
