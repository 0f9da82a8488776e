/*
 * Copies the username that LoginFillOperation read to the clipboard, posted to the UI thread by
 * that operation.
 */
package unnamed;

class CopyUserNameRunnable implements Runnable {

	final LoginFillOperation parent;

	CopyUserNameRunnable(LoginFillOperation parent) {
	    this.parent = parent;
    }

	@Override
    public void run() {
		AppController.getInstance().copyToClipboard(parent.user);
    }
}
