package unnamed;

/**
 * Options an action state sets before it is asked about contexts.
 */
public class StateConfig {

	/** Whether hidden contexts are passed to the state too. */
	public boolean includeHidden;
}
