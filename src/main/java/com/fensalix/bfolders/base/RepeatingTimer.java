package com.fensalix.bfolders.base;

/**
 * Schedules tick with a one second delay, again and again while running.
 */
public abstract class RepeatingTimer {

	/**
	 * Read by TimerTickRunnable to decide whether to reschedule; stop only clears it, so a tick
	 * already posted still runs once.
	 */
	boolean running = false;

	public void start() {
		running = true;
		scheduleNext();
	}

	public void stop() {
		running = false;
	}

	/**
	 * Each tick posts a fresh runnable with a 1000 ms delay rather than reusing one.
	 */
	final void scheduleNext() {
		postDelayed(new TimerTickRunnable(this), 1000);
	}

	protected abstract void postDelayed(Runnable runnable, int delay);

	protected abstract void tick();

}
