package unnamed;

/**
 * Plain status value: a severity, an optional message and an optional exception.
 */
public class StatusImpl implements OperationStatus {

	/** The shared status for success. */
	public static final StatusImpl OK = new StatusImpl(SEVERITY_OK, "", null);

	private final int severity;

	private final String message;

	private final Throwable exception;

	/**
	 * Message and exception are kept as given; OK has an empty message and no exception.
	 */
	public StatusImpl(int severity, String message, Throwable exception) {
		this.severity = severity;
		this.message = message;
		this.exception = exception;
	}

	public boolean isOk() {
		// Only SEVERITY_OK counts, whatever the message or exception.
		return severity == SEVERITY_OK;
	}

	public int getSeverity() {
		return severity;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getException() {
		return exception;
	}
}
