/*
 * Copies the password that LoginFillOperation read to the clipboard, posted to the UI thread by
 * that operation.
 */
package unnamed;

class CopyPasswordRunnable implements Runnable {

	final LoginFillOperation parent;

	CopyPasswordRunnable(LoginFillOperation parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		AppController.getInstance().copyToClipboard(parent.pass);
	}
}
