package unnamed;

import com.fensalix.bfolders.eclipse.Activator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.progress.IProgressConstants;
import org.eclipse.ui.statushandlers.AbstractStatusHandler;
import org.eclipse.ui.statushandlers.StatusAdapter;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Status handler that shows errors to the user and writes statuses to the log.
 */
public class ErrorStatusHandler extends AbstractStatusHandler {
    /**
     * Shows statuses of severity ERROR when STATUS_SHOW is requested and logs
     * statuses when STATUS_LOG is requested.
     */
    @Override
    public void handle(StatusAdapter statusAdapter, int style) {
        // A status can be shown, logged, or both, depending on the style bits.
        IStatus status = statusAdapter.getStatus();
        // show in error dialog
        // Statuses flagged for no immediate prompt are not shown here, but still logged.
        if ((style & StatusManager.SHOW) != 0
                && status.getSeverity() == IStatus.ERROR
                && statusAdapter.getProperty(IProgressConstants.NO_IMMEDIATE_ERROR_PROMPT_PROPERTY) == null) {
            // Statuses carrying an exception go to the shared exception handler; the others get a
            // plain error dialog on the UI thread.
            if (status.getException() != null) {
                AppController.getInstance().handleException(status.getException());
            } else {
                AppController.getInstance().runInUiThread(new ErrorDialogRunnable(this, status));
            }
        }
        // log
        if ((style & StatusManager.LOG) != 0) {
            // The status is recorded with the status manager and also written to the plug-in log.
            StatusManager.getManager().addLoggedStatus(status);
            Activator.getDefault().getLog().log(status);
        }
    }
}
