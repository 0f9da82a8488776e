/*
 * Runnable that passes one stored throwable to the controller's handleError; handleThrowable
 * queues it with runWhenIdle.
 */
package com.fensalix.bfolders.base;

class ErrorReportTask implements Runnable {
	ErrorReportTask(BaseController controller, Throwable error) {
		this.controller = controller;
		this.error = error;
	}

	final BaseController controller;

	public void run() {
		controller.handleError(error);
	}

	private final Throwable error;

}
