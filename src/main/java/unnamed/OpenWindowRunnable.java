/*
 * Queues a default-sized WindowOpener for when the controller is idle; an exception while queuing
 * goes to the controller's handler.
 */
package unnamed;

import com.fensalix.bfolders.base.WindowSize;

class OpenWindowRunnable implements Runnable {

	final OpenWindowCommand owner;

	OpenWindowRunnable(OpenWindowCommand owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			owner.controller.runWhenIdle(new WindowOpener(WindowSize.USE_DEFAULT_SIZE));
		} catch (Exception ex) {
			owner.controller.handleThrowable(ex);
		}
	}
}
