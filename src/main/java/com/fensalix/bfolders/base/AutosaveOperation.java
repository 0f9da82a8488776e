/*
 * Background job that saves the current store context. It reschedules itself after
 * LOCKED_RETRY_DELAY_MS when the database is locked and ends quietly when no one is logged in.
 * After a successful remote save it queues AutosaveOutcomeTask on the UI thread.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.NotLoggedInException;

import unnamed.BackgroundJob;
import unnamed.StoreContext;

class AutosaveOperation extends BackgroundJob {

	AutosaveOperation(BaseController controller, String descr) {
		super(descr);
		this.controller = controller;
	}

	final BaseController controller;

	@Override
	protected void perform(IProgressMonitor monitor) {
		// With no current context there is nothing to save, so the job ends without rescheduling.
		StoreContext context = controller.store.getCurrent();
		if (context == null) {
			return;
		}
		// The status message is shown only after a remote save.
		boolean remote = context.isRemote();
		try {
			controller.saveInternal(monitor, false);
			if (remote)
				controller.runOnUiThread(new AutosaveOutcomeTask(this));
		} catch (DatabaseLockedException e) {
			reschedule(BaseController.LOCKED_RETRY_DELAY_MS);
		} catch (NotLoggedInException e) {
		}
	}
}
