package unnamed;

/**
 * Told how a request handled by the controller ended.
 */
public interface RequestCallback {

    public void onSuccess();

    /**
     * Receives the cause when the request failed.
     */
    public void onError(Throwable e);
}
