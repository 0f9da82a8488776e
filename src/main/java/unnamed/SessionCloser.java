/*
 * Closes the controller's active dialog, if there is one and it is not already closing.
 */
package unnamed;

class SessionCloser implements Runnable {
    final AppController owner;

    SessionCloser(AppController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The `isClosing` check keeps a dialog that is already closing from being closed a second
        // time.
        if (owner.activeDialog != null && !owner.activeDialog.isClosing()) {
            owner.activeDialog.close();
        }
    }
}
