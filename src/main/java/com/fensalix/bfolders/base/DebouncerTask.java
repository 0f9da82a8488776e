package com.fensalix.bfolders.base;

/* Task that checks if it is ready to perform an action */
class DebouncerTask implements Runnable {

	final Debouncer debouncer;

	DebouncerTask(Debouncer debouncer) {
		this.debouncer = debouncer;
	}

	@Override
	public void run() {
		// Covers cancel(): the pending task exits without running the action.
		if (!debouncer.scheduled)
			return;

		long now = System.currentTimeMillis();
		long delta = now - debouncer.deadline;

		// If the deadline moved while waiting, the task waits again for the remaining time, so the
		// action runs only after a quiet delayMillis.
		if (delta >= 0) {
			// Cleared before running so that a request made inside the action schedules a new
			// timer.
			debouncer.scheduled = false;
			debouncer.action.run();
		} else
			BaseController.getInstance().runDelayed(debouncer.runnerTask,
					(int) -delta);
	}

}
