/*
 * Hands a RedoTask to the controller's handleRequest with no callback, so the redo runs with a
 * progress monitor.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;

class RedoRunnable implements Runnable {

	final RedoHandler owner;

	RedoRunnable(RedoHandler owner) {
		this.owner = owner;
	}

	public void run() {
		BaseController.getInstance().handleRequest(new RedoTask(this), null);
	}
}
