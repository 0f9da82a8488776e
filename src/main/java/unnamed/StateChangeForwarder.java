/*
 * Passes each location state change to AppController.asyncExec as a SourceChangeNotifier, so the
 * provider update runs later instead of inside the listener call.
 */
package unnamed;

class StateChangeForwarder implements LocationStateListener {
    final SelectionSourceProvider provider;

	StateChangeForwarder(SelectionSourceProvider provider) {
		this.provider=provider;
	}

	@Override
	public void onStateChanged(LocationStateChange result) {
		AppController.getDefault().asyncExec(
				new SourceChangeNotifier(this, result));
	}

}
