package com.fensalix.bfolders.base;

/**
 * Debounces action, ensuring it does not happen too often. When a request comes
 * in the action is registered and performed with smallest delay that is larger
 * than delayMillis from the client's perspective. If additional incoming
 * requests are registered action is not going to happen for delayMillis from
 * the last request.
 * 
 */
public class Debouncer {

	final Runnable action;
	private final int delayMillis;
	/**
	 * Earliest time in milliseconds at which the action may run; each request pushes it forward.
	 */
	long deadline;
	/**
	 * True while a DebouncerTask is pending; this keeps to one pending timer however many requests
	 * arrive.
	 */
	boolean scheduled;

	public Debouncer(int delayMillis, Runnable action) {
		this.delayMillis = delayMillis;
		this.action = action;
	}

	/**
	 * Requests the action. The action will not be preformed unless
	 * delayMillis have elapsed since this request or since last request in
	 * the case of multiple requests.
	 */
	public void schedule() {
		resetDeadline();

		if (!scheduled) {
			scheduled = true;
			BaseController.getInstance().runDelayed(runnerTask, delayMillis);
		}
	}

	/** This can be called for example if an object is closing. */
	public void cancel() {
		// The pending task still fires but returns without acting; a later schedule() starts a new
		// timer.
		scheduled = false;
	}

	/** Kindly asks the action to not happen before delayMillis milliseconds */
	private void resetDeadline() {
		this.deadline = System.currentTimeMillis() + delayMillis;
	}

	Runnable runnerTask = new DebouncerTask(this);
}
