package unnamed;

/**
 * Creates a task list in the current container (command newTaskList).
 */
public class NewTaskListCommand extends NewItemCommand {

	public NewTaskListCommand() {
		// Only plain folders take task lists, so elsewhere this is off.
		super(ItemType.TASK_LIST);
	}
}
