package unnamed;

/**
 * A command failed to execute; Converters turns it into the Eclipse ExecutionException. Only the
 * message-and-cause constructor is public, so every instance carries both.
 */
public class CommandExecutionException extends Exception {

    /**
     * Private, like the message-only and cause-only forms, so outside code must always give both a
     * message and a cause.
     */
    private CommandExecutionException() {
        super();
    }

    public CommandExecutionException(String message, Throwable cause) {
        super(message, cause);
    }

    private CommandExecutionException(String message) {
        super(message);
    }

    private CommandExecutionException(Throwable cause) {
        super(cause);
    }

}
