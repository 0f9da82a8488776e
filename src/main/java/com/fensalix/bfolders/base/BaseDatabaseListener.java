/*
 * Database listener that forwards remote login and logout events and write-lock releases to the
 * controller, each as a task queued with runWhenIdle. Local login and logout events are ignored.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.DatabaseListenerAdapter;

class BaseDatabaseListener extends DatabaseListenerAdapter {

    @Override
    public void syncSessionStarted(boolean local) {
    }

    BaseDatabaseListener(BaseController controller) {
        this.controller = controller;
    }

    final BaseController controller;

    public void loggedIn(boolean local) {
        if (local)
            return;
        controller.runWhenIdle(new LoggedInTask(this));
    }

    public void loggedOut(boolean local) {
        if (local)
            return;
        controller.runWhenIdle(new LoggedOutTask(this));
    }

    @Override
    public void writeLockUnlocked() {
        // Every write unlock queues a retry of the renders deferred while the lock was held.
        controller.runWhenIdle(new WriteUnlockedTask(this));
    }
}
