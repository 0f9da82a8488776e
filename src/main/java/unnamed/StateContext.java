package unnamed;

/**
 * A context an action state is asked to accept: the current selection.
 */
public class StateContext {

	public final Selection selection;

	/** True for a context the user does not see. */
	public final boolean hidden;

	/**
	 * A hidden context reaches a state only when its config sets includeHidden.
	 */
	public StateContext(Selection selection, boolean hidden) {
		this.selection = selection;
		this.hidden = hidden;
	}
}
