/*
 * Daemon thread that runs sync service commands one at a time from a queue shared with callers on
 * other threads. Callers enqueue commands under the queue's lock and notify it. The run loop polls
 * under the same lock, waits while the queue is empty, and executes each command outside the lock.
 * A start enqueues parameter setup and then START; a stop enqueues a two-second delay and then
 * STOP; both clear pending commands first. Any throwable from a command goes to the application's
 * handler, and the loop continues.
 */
package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Log;
import com.fensalix.db.SyncServerParams;
import com.fensalix.db.discovery.DiscoveryServiceParameters;

import java.net.BindException;
import java.util.LinkedList;
import java.util.Queue;

public class ServiceCommandThread extends Thread
{
	private static final int COMMAND_WAIT_MS = 2000;
	final SyncController controller;
	private Queue commandQueue = new LinkedList();

	public ServiceCommandThread( SyncController controller )
	{
		super();
		this.controller = controller;
		setName( "Service Command Thread" );
		setDaemon( true );
	}

	/**
	 * Enqueue service start requests into thread queue.
	 */
	public void startServices()
	{
		synchronized ( commandQueue )
		{
			// Clearing drops a queued stop, so the latest start or stop request wins.
			commandQueue.clear();
			commandQueue.add( ServiceCommand.SET_PARAMS );
			commandQueue.add( ServiceCommand.START );
			commandQueue.notify();
			Log.info( "Start Services Cmd Queued" );
		}
	}

	/**
	 * Add probe command to the queue
	 */
	public void probe()
	{
		synchronized ( commandQueue )
		{
			commandQueue.add( ServiceCommand.PROBE );
			commandQueue.notify();
		}
	}

	/**
	 * Enqueue service stop commands, queue is going to be flushed.
	 */
	public void stopServices()
	{
		synchronized ( commandQueue )
		{
			commandQueue.clear();
			commandQueue.add( ServiceCommand.DELAY_STOP );
			commandQueue.add( ServiceCommand.STOP );
			commandQueue.notify();
			Log.info( "Stop Services Cmd Queued" );
		}
	}

	public void setServiceParams()
	{
		synchronized ( commandQueue )
		{
			// Appended without clearing, so a pending start or stop still runs.
			commandQueue.add( ServiceCommand.SET_PARAMS );
			commandQueue.notify();
			Log.info( "Set Servic Params Cmd Queued" );
		}
	}

	@Override
	public void run()
	{
		while ( true )
		{
			try
			{
				ServiceCommand runCommand = null;
				synchronized ( commandQueue )
				{
					runCommand = (ServiceCommand)commandQueue.poll();
					if ( runCommand == null )
					{
						// wait releases the lock until a notify arrives; continue then polls
						// again, which also covers wakeups that find no command.
						commandQueue.wait();
						continue;
					}
				}
				// Runs outside the lock so callers can enqueue while a command executes.
				executeCommand( runCommand );
			}
			catch ( Throwable e )
			{
				controller.app.handleThrowable( e );
			}
		}
	}

	private void executeCommand( ServiceCommand command ) throws Exception
	{
		switch ( command )
		{
		case START:
			try
			{
				BaseController.getDatabase().getSyncServer().start();
			}
			catch ( BindException e )
			{
				// A port already in use becomes a ServiceStartException with a localized message,
				// and discovery is then not started.
				throw new ServiceStartException( CMsg.getString("baseSyncController.cannotBindSincService") );
			}

			try
			{
				controller.discoveryService.start();
			}
			catch ( BindException e )
			{
				throw new ServiceStartException( CMsg.getString("baseSyncController.cannotBindDiscoveryService") );
			}
			break;
		case STOP:
			controller.discoveryService.stop();
			BaseController.getDatabase().getSyncServer().stop();
			break;
		case DELAY_STOP:
			synchronized ( commandQueue )
			{
				try
				{
					// Ends after 2000 ms or at the next notify. A start request arriving here
					// first clears the queued STOP, so services keep running, and an interrupt
					// also just ends the delay.
					this.commandQueue.wait( COMMAND_WAIT_MS );
				}
				catch ( InterruptedException e )
				{
				}
			}
			break;
		case SET_PARAMS:
			{
				// Parameters are rebuilt from the current settings on each SET_PARAMS.
				DiscoveryServiceParameters params = this.controller.buildDiscoveryParameters();
				this.controller.discoveryService.setParams( params );

				SyncServerParams srvParams = this.controller.buildSyncServerParams();
				BaseController.getDatabase().getSyncServer().setParams( srvParams );
			}
			break;
		case PROBE:
			controller.pollDiscovery();
			break;
		}
	}

}
