package unnamed;

/**
 * A boolean expression over the application state, bound to a UI property.
 */
public interface Expression {

	/**
	 * Marks in deps what the value depends on, so it is re-evaluated only when that changes.
	 */
	void collectDependencies(ExpressionDependencies deps);

	/**
	 * Should read only what collectDependencies declared, or other changes will not re-evaluate
	 * it.
	 */
	boolean evaluate(EvaluationContext context);
}
