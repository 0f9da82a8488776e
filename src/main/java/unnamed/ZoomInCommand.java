package unnamed;

/**
 * Makes the item details font larger (command zoomIn).
 */
public class ZoomInCommand extends ZoomCommand {

	public ZoomInCommand() {
		// Step 1: one level above the stored scale.
		super(1);
	}
}
