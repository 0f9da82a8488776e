/*
 * Shows an error dialog titled "Error" with the message of the given status. `ErrorStatusHandler`
 * queues it through `runInUiThread` when the status carries no exception.
 */
package unnamed;

import org.eclipse.core.runtime.IStatus;

class ErrorDialogRunnable implements Runnable {
    final ErrorStatusHandler owner;
    private final IStatus status;

    ErrorDialogRunnable(ErrorStatusHandler owner, IStatus status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        // The controller is looked up when the runnable runs, not when it is created.
        AppController controller = AppController.getInstance();
        controller.showError("Error", status.getMessage());
    }

}
