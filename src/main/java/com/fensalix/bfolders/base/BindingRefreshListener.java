/*
 * Turns each change notification into an idle-time task that re-evaluates the owning manager's
 * state-dependent bindings.
 */
package com.fensalix.bfolders.base;

class BindingRefreshListener implements ChangeListener
{
	final PropertyBindingManager owner;

	BindingRefreshListener( PropertyBindingManager manager )
	{
		super();
		this.owner = manager;
	}

	@Override
	public void onChanged()
	{
		// Re-evaluate bindings once the application is idle
		BaseController.getInstance().runWhenIdle( new BindingRefreshRunnable( this ) );
	}
}
