/*
 * Runs the client sync on its own thread. It resets the shared session monitor, runs with it, and
 * passes any throwable to the session task's error handler.
 */
package com.fensalix.bfolders.base;

class SyncClientRunnable implements Runnable
{
	final SyncSessionTask task;

	SyncClientRunnable( SyncSessionTask task )
	{
		super();
		this.task = task;
	}

	@Override
	public void run()
	{
		try
		{
			SyncClientTask clientTask = new SyncClientTask(task.controller);
			TaskProgressMonitor session = this.task.controller.getSyncSession();
			session.reset();
			clientTask.run(session);
		}
		catch ( Throwable e )
		{
			task.handler.handleError(e);
		}
	}
}
