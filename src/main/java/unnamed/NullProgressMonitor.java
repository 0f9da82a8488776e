/*
 * Progress monitor that ignores every call, for code that requires a monitor but needs no
 * reporting.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

public class NullProgressMonitor implements IProgressMonitor {

    @Override
    public void beginTask(String title, int total) {
    }

    @Override
    public void done() {
    }

    @Override
    public void worked(int amount) {
    }

}
