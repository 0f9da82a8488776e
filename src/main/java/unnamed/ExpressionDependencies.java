package unnamed;

/**
 * What an expression depends on; filled by Expression.collectDependencies.
 */
public class ExpressionDependencies {

	/**
	 * Flags start false; collectDependencies sets those that apply, and an unset flag means no
	 * re-evaluation for that cause.
	 */
	public boolean dependsOnItem;

	public boolean dependsOnRefresh;

	public boolean dependsOnReload;

	public boolean dependsOnState;

	/** Properties of the focused item the value depends on, or null. */
	public String[] focusedItemProperties;

	/** Properties of the current item the value depends on, or null. */
	public String[] itemProperties;
}
