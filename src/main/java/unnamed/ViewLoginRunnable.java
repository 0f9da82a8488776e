/*
 * Scheduled by LoginFillOperation's VIEW mode to refresh the application controller.
 */
package unnamed;

class ViewLoginRunnable implements Runnable {

	final LoginFillOperation parent;

	ViewLoginRunnable(LoginFillOperation parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		AppController.getInstance().refresh();
	}

}
