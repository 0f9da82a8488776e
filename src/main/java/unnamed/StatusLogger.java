/*
 * Passes JFace log entries to Eclipse status handling by severity. Warnings get the
 * StatusManager's default handling, errors are handled with the SHOW style, and every other
 * severity, such as info or OK, is written to the WorkbenchPlugin log.
 */
package unnamed;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.util.ILogger;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Makes the jface status logging avaialble through the eclipse logging
 * facilities, no surprise.
 */
class StatusLogger implements ILogger {

    final BfoldersWorkbenchAdvisor advisor;

    /**
     * @param workbenchAdvisor
     */
    StatusLogger(BfoldersWorkbenchAdvisor workbenchAdvisor) {
        this.advisor = workbenchAdvisor;
    }

    public void log(IStatus status) {
        if (status.getSeverity() == IStatus.WARNING) {
            StatusManager.getManager().handle(status);
        } else if (status.getSeverity() == IStatus.ERROR) {
            // SHOW asks the status handler to display the error to the user as well as handling
            // it.
            StatusManager.getManager().handle(status, StatusManager.SHOW);
        } else {
            // Any severity other than WARNING or ERROR ends up here.
            WorkbenchPlugin.log(status);
        }
    }
}
