package unnamed;

/**
 * Creates a task context in the task contexts folder (command newTaskContext).
 */
public class SortMode13Command extends NewItemCommand {

	public SortMode13Command() {
		super(ItemType.TASK_CONTEXT);
	}
}
