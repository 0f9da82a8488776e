/*
 * Request callback for the repair: success does nothing, since the operation queues its own
 * notice, and errors go to the controller's handler.
 */
package unnamed;

class RepairDatabaseErrorListener implements RequestCallback {

	final RepairDatabaseConfirmListener confirmListener;

	RepairDatabaseErrorListener(RepairDatabaseConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void onSuccess() {

	}

	public void onError(Throwable ex) {
		confirmListener.handler.controller.handleThrowable(ex);
	}
}
