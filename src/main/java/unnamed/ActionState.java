package unnamed;

/**
 * Decides whether a stateful command is enabled.
 */
public interface ActionState {

	/**
	 * Called once before the first decision.
	 */
	void configure(StateConfig config);

	/**
	 * True enables the command for this context; configure has already run.
	 */
	boolean accept(StateContext context);
}
