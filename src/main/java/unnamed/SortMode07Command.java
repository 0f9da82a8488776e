package unnamed;

/**
 * Creates a task in the current container (command newTask).
 */
public class SortMode07Command extends NewItemCommand {

	public SortMode07Command() {
		super(ItemType.TASK);
	}
}
