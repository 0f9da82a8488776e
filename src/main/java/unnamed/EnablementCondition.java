package unnamed;

/**
 * Condition under which a selection-based command is enabled.
 */
public interface EnablementCondition {

	/**
	 * Takes no arguments, so an implementation reads the state it checks by itself.
	 */
	boolean isEnabled();
}
