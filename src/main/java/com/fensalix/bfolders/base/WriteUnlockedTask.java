/*
 * Runnable that replays the controller's deferred renders once the database reports its write lock
 * released.
 */
package com.fensalix.bfolders.base;

class WriteUnlockedTask implements Runnable {
	WriteUnlockedTask(BaseDatabaseListener listener) {
		this.listener = listener;
	}

	final BaseDatabaseListener listener;

	public void run() {
		listener.controller.retryDeferredRenders();
	}
}
