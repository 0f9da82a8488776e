/*
 * Runnable that performs one render operation inside a UI_RENDERING read transaction. When the
 * database is write-locked it queues the operation on the controller's deferredRenders list
 * instead. When no one is logged in it renders with a null transaction.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.LockingReason;
import com.fensalix.db.Log;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.BaseException;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.NotLoggedInException;

import unnamed.RenderOperation;

class RenderTask implements Runnable {
	RenderTask(BaseController controller, RenderOperation operation) {
		this.controller = controller;
		this.renderOp = operation;
	}

	final BaseController controller;

	public void run() {
		// While earlier renders are still deferred, this one joins the queue instead of rendering
		// ahead of them.
		if (controller.deferredRenders.size() > 0) {
			controller.deferredRenders.add(renderOp);
			return;
		}
		try {
			try {
				Transaction tx = BaseController.database.beginReadTransaction(
						LockingReason.UI_RENDERING, 0);
				try {
					renderOp.render(tx);
				} finally {
					// Reached only after the read transaction has begun, so a failed begin never
					// ends a transaction it did not open.
					BaseController.database.endReadTransaction();
				}
			} catch (NotLoggedInException e) {
				renderOp.render(null);
			} catch (DatabaseLockedException e) {
				Log.debug("Postponing UI rendering operation");
				controller.deferredRenders.add(renderOp);
			}
		} catch (BaseException e) {
			// A BaseException from either render call, including the one made with a null
			// transaction, goes to the central handler.
			controller.handleThrowable(e);
		}
	}

	private final RenderOperation renderOp;
}
