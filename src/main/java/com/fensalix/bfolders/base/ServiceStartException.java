/*
 * Raised when the sync or discovery service cannot bind.
 */
package com.fensalix.bfolders.base;

public class ServiceStartException extends Exception
{
	public ServiceStartException( String string )
	{
		super( string );
	}

}
