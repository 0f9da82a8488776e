package unnamed;

/**
 * Requests a front end serves: scheduling on its threads, long running work and commands.
 */
public interface RequestHandler {

    public ModelStore getTransaction();

    /**
     * False while a write transaction or an edit is in progress.
     */
    public boolean isEditable();

    public void executeCommand(CommandModel command, Object argument);

    /**
     * The callback learns how the operation ended.
     */
    public void handleRequest(MonitoredRunnable operation, RequestCallback callback);

    /**
     * Runs the task after delayMs milliseconds.
     */
    public void runDelayed(Runnable task, int delayMs);

    public void runOnBackground(Runnable task);

    public void runOnUiThread(Runnable task);

    public void runWhenIdle(Runnable task);

    public void runLater(Runnable task);
}
