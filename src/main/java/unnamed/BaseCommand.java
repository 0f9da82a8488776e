package unnamed;

/**
 * Command whose enabled state comes from a handler model that it creates.
 */
public abstract class BaseCommand extends ActionHandler {

	private CommandModel handler;

	protected abstract CommandModel createHandler();

	@Override
	public void refreshState() {
		// The model is created on first refresh and then reused for every later refresh.
		if (handler == null) {
			handler = createHandler();
		}
		handler.refresh();
		setEnabled(handler.isEnabled());
	}
}
