package unnamed;

/**
 * Result handed to a ResultListener.
 */
public interface ResultData {
}
