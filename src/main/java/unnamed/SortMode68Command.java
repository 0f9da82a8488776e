package unnamed;

/**
 * Makes the item details font larger (command zoomIn).
 */
public class SortMode68Command extends ZoomCommand {

	public SortMode68Command() {
		super(1);
	}
}
