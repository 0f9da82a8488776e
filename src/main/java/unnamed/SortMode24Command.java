package unnamed;

/**
 * Moves the items selected in the item list to the trash (command delete in the item list).
 */
public class SortMode24Command extends DeleteCommand {

	@Override
	protected Selection getSource() {
		return controller.getNavigator().getSelection();
	}
}
