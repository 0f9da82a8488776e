/*
 * Background job that logs the user out. It prepares the controller for logout, logs the database
 * out, then tells the controller the logout is done.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.exceptions.NotLoggedInException;

class LogOutJob extends BackgroundJob {
    final AppController owner;

    LogOutJob(AppController owner, String title) {
        super(title);
        this.owner = owner;
    }

    @Override
    protected void runTask(IProgressMonitor mon) {
        try {
            // Preparation happens before the database logout.
            owner.prepareLogOut(mon, true);
            AppController.database.logOut(700);
            // `onLoggedOut` is also called when the database reports no active login, so the
            // controller ends in the logged-out state either way.
            owner.onLoggedOut();
        } catch (NotLoggedInException nlie) {
            // Already logged out.
            owner.onLoggedOut();
        }
    }
}
