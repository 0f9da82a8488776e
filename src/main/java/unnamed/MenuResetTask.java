package unnamed;

/**
 * Untoggles the new-item dropdown after its menu was hidden, unless a click on the tool item has
 * already done so.
 */
class MenuResetTask implements Runnable {

	final DropdownMenuListener listener;

	MenuResetTask(DropdownMenuListener listener) {
		this.listener = listener;
	}

	public void run() {
		// Executing a toggled dropdown closes its menu and untoggles it.
		if (listener.owner.toggled) {
			// Runs only while the dropdown is still toggled, so a dropdown a click already
			// untoggled is not toggled again.
			listener.owner.execute(new ValueHolder(null));
		}
	}
}
