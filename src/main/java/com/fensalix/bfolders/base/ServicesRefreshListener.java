/*
 * On a settings state change, re-aligns the running services with the enabled flag and the sync
 * server setting.
 */
package com.fensalix.bfolders.base;

class ServicesRefreshListener implements StateListener
{
	final SyncController controller;

	ServicesRefreshListener( SyncController controller )
	{
		super();
		this.controller = controller;
	}

	@Override
	public void onStateChanged()
	{
		this.controller.updateServices();
	}
}
