package unnamed;

/**
 * Creates a task list in the current container (command newTaskList).
 */
public class SortMode08Command extends NewItemCommand {

	public SortMode08Command() {
		super(ItemType.TASK_LIST);
	}
}
