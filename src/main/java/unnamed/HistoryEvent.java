package unnamed;

/**
 * A change in the operation history; the type is the Eclipse history event type.
 */
public class HistoryEvent {

	private final int type;

	public HistoryEvent(int type, Operation operation, OperationHistory history) {
		// Only the type is kept. The operation and the history are not stored.
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
