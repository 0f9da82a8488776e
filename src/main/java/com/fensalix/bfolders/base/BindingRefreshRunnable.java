/*
 * Idle-time task that reaches the binding manager through the listener's owner field and
 * re-evaluates its state-dependent bindings.
 */
package com.fensalix.bfolders.base;

class BindingRefreshRunnable implements Runnable
{
	final BindingRefreshListener owner;

	BindingRefreshRunnable( BindingRefreshListener owner )
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.evaluateOnStateChange();
	}
}
