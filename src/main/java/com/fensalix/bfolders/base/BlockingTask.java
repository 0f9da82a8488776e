/*
 * Background job that opens a user-command transaction on the database, holds it for three seconds
 * and then ends it, reporting one unit of work on the monitor.
 */
package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.exceptions.BaseException;

import unnamed.BaseJob;
import unnamed.OperationStatus;
import unnamed.StatusImpl;

class BlockingTask extends BaseJob
{

	BlockingTask( String name )
	{
		super( name );
	}

	@Override
	protected OperationStatus run( IProgressMonitor monitor )
	{
		monitor.beginTask( CMsg.getString("baseUtils.blocking"), 1 );

		try
		{
			BaseController.getDatabase().beginTransaction( LockingReason.USER_COMMAND, 0 );
			try
			{
				// The finally block ends the transaction even when this sleep is interrupted.
				Thread.sleep( 3000 );
			}
			catch ( InterruptedException e )
			{
				throw new Error( e );
			}
			finally
			{
				BaseController.getDatabase().endTransaction();
			}
		}
		catch ( BaseException e )
		{
			// A BaseException raised here comes back as an error status and is not thrown.
			return new StatusImpl( OperationStatus.SEVERITY_ERROR, null, e );
		}
		return StatusImpl.OK;
	}

}
