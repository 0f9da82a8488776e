/*
 * Holds one history event and, when run, passes it to the handleEvent method of the listener's
 * owning handler.
 */
package unnamed;

class ActionEventDispatch implements Runnable {

	final ActionEventListener listener;

	ActionEventDispatch(ActionEventListener listener, HistoryEvent event) {
		this.listener = listener;
		this.event = event;
	}

	private final HistoryEvent event;

	public void run() {
		listener.owner.handleEvent(event);
	}
}
