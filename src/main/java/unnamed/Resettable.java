package unnamed;

/**
 * Something with a timer that can be started over.
 */
public interface Resettable {

	/**
	 * Starts the timer over from now.
	 */
	void resetTimer();
}
