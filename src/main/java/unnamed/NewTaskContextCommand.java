package unnamed;

/**
 * Creates a task context in the task contexts folder (command newTaskContext).
 */
public class NewTaskContextCommand extends NewItemCommand {

	public NewTaskContextCommand() {
		// Always goes to the contexts folder, so it is enabled whenever logged in.
		super(ItemType.TASK_CONTEXT);
	}
}
