/*
 * Rebuilds a UI element's text from the owner handler's label format and its current target
 * operation.
 */
package unnamed;

class ActionLabelUpdater implements Runnable {

	final ObservableActionHandler owner;

	ActionLabelUpdater(ObservableActionHandler owner, UiElement callback) {
		this.owner = owner;
		this.callback = callback;
	}

	private final UiElement callback;

	public void run() {
		String specifics = "";
		Operation op = owner.getTarget();
		// Without a target, or when the owner cannot execute, the format gets an empty string; a
		// null format leaves the text unchanged.
		if (op != null && owner.canExecute()) {
			specifics += op.getLabel();
		}
		String format = owner.getLabelFormat();
		if (format != null) {
			callback.setText(String.format(format, specifics));
		}
	}
}
