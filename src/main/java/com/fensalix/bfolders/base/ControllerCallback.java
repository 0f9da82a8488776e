package com.fensalix.bfolders.base;

/**
 * Any settings state change marks the registered TypeaheadController as touched; its service must
 * already be registered.
 */
class ControllerCallback implements StateListener {
	ControllerCallback(BaseController controller) {
		this.controller = controller;
	}

	final BaseController controller;

	@Override
	public void onStateChanged() {
		TypeaheadController typeahead = (TypeaheadController) controller
				.getAdapter(TypeaheadController.class);
		typeahead.touch();
	}
}
