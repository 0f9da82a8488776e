/*
 * Closes the database when run; LoginOperation queues it once failed logins reach the limit.
 */
package unnamed;

class LoginRetryNotifier implements Runnable {

	final LoginOperation loginOperation;

	LoginRetryNotifier(LoginOperation loginOperation) {
		this.loginOperation = loginOperation;
	}

	public void run() {
		loginOperation.controller.closeDatabase();
	}
}
