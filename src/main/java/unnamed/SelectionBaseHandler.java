package unnamed;

/**
 * Base class for handlers that are enabled whenever there is a selection
 */
public abstract class SelectionBaseHandler extends StatefulActionHandler {

	@Override
	protected ActionState createState() {
		return new SelectionBaseEnabledState(this);
	}
}
