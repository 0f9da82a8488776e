package unnamed;

/**
 * Forwards history events to the owning handler through the controller's runWhenIdle
 */
public class ActionEventListener implements HistoryListener {

	final ObservableActionHandler owner;

	public ActionEventListener(ObservableActionHandler owner) {
		this.owner = owner;
	}

	/**
	 * Dispatch is deferred until idle, so handleEvent runs through the controller.
	 */
	public void onEvent(final HistoryEvent event) {
		owner.controller.runWhenIdle(new ActionEventDispatch(this, event));
	}
}
