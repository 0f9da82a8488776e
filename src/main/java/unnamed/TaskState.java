package unnamed;

/**
 * State of a task on a given day. The order is the sort rank: urgent states first, completed last.
 */
public enum TaskState {
	/**
	 * Declaration order is the sort rank; reordering the constants changes how tasks sort.
	 */
	OVERDUE,
	DUE,
	ACTIVE,
	FUTURE,
	DORMANT,
	COMPLETE
}
