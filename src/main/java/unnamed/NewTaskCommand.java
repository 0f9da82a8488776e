package unnamed;

/**
 * Creates a task in the current container (command newTask).
 */
public class NewTaskCommand extends NewItemCommand {

	public NewTaskCommand() {
		// Plain folders and task lists take tasks; elsewhere this is off.
		super(ItemType.TASK);
	}
}
