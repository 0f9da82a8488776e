package unnamed;

/**
 * Creates a journal in the current container (command newJournal).
 */
public class SortMode12Command extends NewItemCommand {

	public SortMode12Command() {
		super(ItemType.JOURNAL);
	}
}
