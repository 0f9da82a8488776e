package unnamed;

/**
 * Converts the selected notes into tasks (command convertToTask).
 */
public class SortMode22Command extends ConvertCommand {

	public SortMode22Command() {
		super(ItemType.NOTE, ItemType.TASK);
	}

	@Override
	protected Selection getSource() {
		return controller.getNavigator().getSelection();
	}
}
