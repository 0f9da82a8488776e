package unnamed;

/**
 * Told how a request handled by the controller ended.
 */
public interface ProgressUi {

    public void onSuccess();

    public void onError(Throwable e);
}
