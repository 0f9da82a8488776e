/*
 * Self-rescheduling poll. While auto discovery is enabled it queues a probe and schedules itself
 * again after 3000 ms; once discovery is disabled, the next run ends the chain.
 */
package com.fensalix.bfolders.base;

class SyncPollTask implements Runnable
{
	final SyncController controller;

	SyncPollTask( SyncController controller )
	{
		super();
		this.controller = controller;
	}

	@Override
	public void run()
	{
		if ( !this.controller.enabled ) return;
		this.controller.probeNow();
		// Schedule task to reschedule itself after short interval
		this.controller.app.runDelayed( this.controller.pollTask, SyncController.POLL_INTERVAL_MS );
	}

}
