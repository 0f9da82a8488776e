package unnamed;

/**
 * Raised when a change conflicts with the state it was meant for; the message is shown as it is.
 */
public class ConflictException extends Exception {
}
