/*
 * Runnable that flushes the controller's model store and routes any exception back through
 * handleThrowable.
 */
package com.fensalix.bfolders.base;

class FlushTask implements Runnable {

	public void run() {
		try {
			controller.store.flush();
		} catch (Exception e) {
			controller.handleThrowable(e);
		}
	}

	final BaseController controller;

	FlushTask(BaseController controller) {
		this.controller = controller;
	}
}
