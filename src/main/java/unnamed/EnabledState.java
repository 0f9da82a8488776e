package unnamed;

/**
 * State that enables its command by the current selection alone.
 */
public abstract class EnabledState implements ActionState {

	/**
	 * Nothing is configured; the state depends on the selection alone.
	 */
	public void configure(StateConfig config) {
	}

	public boolean accept(StateContext context) {
		return isEnabledFor(context.selection);
	}

	public abstract boolean isEnabledFor(Selection selection);
}
