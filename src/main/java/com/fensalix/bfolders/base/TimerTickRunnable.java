/*
 * Posted by RepeatingTimer; it reschedules before ticking, so an already-posted tick still runs
 * after stop.
 */
package com.fensalix.bfolders.base;

class TimerTickRunnable implements Runnable {

	final RepeatingTimer owner;

	TimerTickRunnable(RepeatingTimer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		if (owner.running) {
			owner.scheduleNext();
		}

		owner.tick();
	}

}
