package unnamed;

/**
 * A change in the operation history; the type is the Eclipse history event type.
 */
public class HistoryEvent {

	private final int type;

	private final Operation operation;

	private final OperationHistory history;

	public HistoryEvent(int type, Operation operation, OperationHistory history) {
		this.type = type;
		this.operation = operation;
		this.history = history;
	}

	public int getType() {
		return type;
	}

	/**
	 * The operation the event is about, or null.
	 */
	public Operation getOperation() {
		return operation;
	}

	public OperationHistory getHistory() {
		return history;
	}
}
