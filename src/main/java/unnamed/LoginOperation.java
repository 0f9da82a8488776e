package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.ClipboardService;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.exceptions.BaseException;
import com.fensalix.db.exceptions.DatabaseNeedsToBeUpgraded;
import com.fensalix.db.exceptions.LoginException;

public class LoginOperation extends AbstractOperation {

	private String password;

	public boolean loggedIn;

	public LoginOperation(String password) {
		this.password = password;
	}

	/**
	 * Sets loggedIn true on success or upgrade, otherwise counts the failure toward the attempt
	 * limit.
	 */
	public void runOperation(IProgressMonitor monitor) {
		// Deal with indeterminate state
		loggedIn = false;

		// If we are already logged in, we are already OK
		if (BaseController.getDatabase().isLoggedInLocally()) {
			loggedIn = true;
			return;
		}

		try {
			BaseController.getDatabase().logIn(password, false);
			loggedIn = true;

			// Reset status because we succeeded
			controller.setFailedLogins(BaseController.NO_FAILED_LOGINS);
		} catch (DatabaseNeedsToBeUpgraded e) {
			// Database needs to be upgraded
			try {
				BaseController.getDatabase().upgrade(password, false, monitor,
					CMsg.getString("loginRunnable.upgradingDatabase"), CMsg.getString("op.commit.descr"));
				loggedIn = true;

				// Reset status because we succeeded
				controller.setFailedLogins(BaseController.NO_FAILED_LOGINS);
			} catch (BaseException ex) {
				controller.handleThrowable(ex);
			}
		} catch (LoginException e) {
			boolean hasAttemptsLimit = false;
			boolean exceedsAttemptsLimit = false;

			// The failed-login count; success resets it to 0.
			controller.setFailedLogins(controller.getFailedLogins() + 1);

			// Integer.MAX_VALUE means no limit on attempts.
			int maxAttempts = AbstractSettings.getInstance().getLoginAttempts();

			// The limit is only checked when there is one
			if ((hasAttemptsLimit = (maxAttempts != Integer.MAX_VALUE))
				&& (exceedsAttemptsLimit = (controller.getFailedLogins() >= maxAttempts))) {}

			LoginException attemptsError = null;
			if (hasAttemptsLimit) {
				// With a limit of 10 after 7 failures, the message says 3 attempts are left.
				int attemptsLeft = maxAttempts - controller.getFailedLogins();
				String message = String.format(CMsg.getString("loginRunnable.attemptsLeft"), attemptsLeft);
				attemptsError = new LoginException(message);
			}

			if (exceedsAttemptsLimit) {
				// Too many failed attempts: close the database
				controller.runWhenIdle(new LoginRetryNotifier(this));
			} else {
				// From the sixth failure on, each try waits 30 seconds per failure over 5: the
				// sixth waits 30, the seventh 60.
				if (controller.getFailedLogins() > 5) {
					// Delay further attempts after repeated failures
					int delay = controller.getFailedLogins() - 5;
					int ticks = 30;
					int totalTicks = delay * ticks;
					monitor.beginTask(CMsg.getString("loginRunnable.passwordGuessingProtection"), totalTicks);
					for (int i = 0; i < totalTicks; i++) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException ex) {
							// Keeps the interrupt, and ends the wait.
							Thread.currentThread().interrupt();
							break;
						}
						monitor.worked(1);
					}
					monitor.done();
				} else {
					// This error is reported only when no wait was run.
					controller.handleThrowable(attemptsError != null ? attemptsError : e);
				}
			}
		}

		// On success, pass the password to the clipboard service
		if (loggedIn) {
			ClipboardService clipboard = (ClipboardService) controller.getAdapter(ClipboardService.class);
			clipboard.setPendingText(password);
		}
	}
}
