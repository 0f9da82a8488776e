/*
 * Idle-time task, scheduled after login, that re-evaluates the bindings marked as depending on a
 * reload.
 */
package com.fensalix.bfolders.base;

class ReevaluateRunnable implements Runnable
{
	final DatabaseEventBridge owner;

	ReevaluateRunnable( DatabaseEventBridge owner )
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		this.owner.owner.evaluateOnReload();
	}
}
