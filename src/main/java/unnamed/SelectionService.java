package unnamed;

/**
 * Service that keeps selection state between selection changes.
 */
public interface SelectionService {

	/**
	 * Forgets the kept state before a new selection is applied.
	 */
	void clearState();
}
