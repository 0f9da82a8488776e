/*
 * Runnable that calls the controller's onLoggedIn hook after a remote login seen by
 * BaseDatabaseListener.
 */
package com.fensalix.bfolders.base;

class LoggedInTask implements Runnable {

    LoggedInTask(BaseDatabaseListener listener) {
        this.listener = listener;
    }

    final BaseDatabaseListener listener;

    public void run() {
        listener.controller.onLoggedIn();
    }
}
