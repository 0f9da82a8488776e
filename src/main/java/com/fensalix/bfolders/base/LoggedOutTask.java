/*
 * Runnable that calls the controller's onLoggedOut hook after a remote logout seen by
 * BaseDatabaseListener.
 */
package com.fensalix.bfolders.base;

class LoggedOutTask implements Runnable {
	LoggedOutTask(BaseDatabaseListener listener) {
		this.listener = listener;
	}

	final BaseDatabaseListener listener;

	public void run() {
		listener.controller.onLoggedOut();
	}
}
