/*
 * Background job that saves with sync enabled and then logs out of the database. It reschedules
 * after LOCKED_RETRY_DELAY_MS while the database is locked and ends quietly if no one is logged
 * in.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.NotLoggedInException;

import unnamed.BackgroundJob;

class LockDatabaseOperation extends BackgroundJob {

	LockDatabaseOperation(BaseController controller, String descr) {
		super(descr);
		this.controller = controller;
	}

	final BaseController controller;

	@Override
	protected void perform(IProgressMonitor monitor) {
		try {
			controller.saveWithMonitor(monitor, true);
			// Logout runs only after the save returns normally, so a locked save never logs out
			// before the retry.
			BaseController.database
					.logOut(BaseController.TRANSACTION_TIMEOUT_MS);
		} catch (DatabaseLockedException e) {
			reschedule(BaseController.LOCKED_RETRY_DELAY_MS);
		} catch (NotLoggedInException e) {
		}
	}
}
