package unnamed;

/**
 * Callback for the outcome of a request.
 */
public interface RequestCallback extends ProgressUi {
}
