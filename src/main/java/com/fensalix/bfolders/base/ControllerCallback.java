package com.fensalix.bfolders.base;

/**
 * Any settings state change marks the registered ClipboardService as touched; its service must
 * already be registered.
 */
class ControllerCallback implements StateListener {
	ControllerCallback(BaseController controller) {
		this.controller = controller;
	}

	final BaseController controller;

	@Override
	public void onStateChanged() {
		ClipboardService clipboard = (ClipboardService) controller
				.getAdapter(ClipboardService.class);
		clipboard.touch();
	}
}
