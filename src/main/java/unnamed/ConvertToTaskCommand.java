package unnamed;

/**
 * Converts the selected notes into tasks (command convertToTask).
 */
public class ConvertToTaskCommand extends ConvertCommand {

	public ConvertToTaskCommand() {
		super(ItemType.NOTE, ItemType.TASK);
	}

	@Override
	protected Selection getSource() {
		// The navigator's item selection; the task list converter uses the folder selection
		// instead.
		return controller.getNavigator().getSelection();
	}
}
