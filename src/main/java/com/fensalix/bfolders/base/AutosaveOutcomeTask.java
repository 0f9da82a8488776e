/*
 * UI-thread runnable that shows the autosave outcome message on the controller's status line
 * without logging it.
 */
package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;

class AutosaveOutcomeTask implements Runnable {
	AutosaveOutcomeTask(AutosaveOperation op) {
		autosaveOp = op;
	}

	final AutosaveOperation autosaveOp;

	public void run() {
		autosaveOp.controller.showStatus(CMsg.getString("op.autosave.outcome"), false);
	}
}
