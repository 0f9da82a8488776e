package unnamed;

/**
 * Stores a product id in the licence properties of the database.
 */
public class PidLicenseCommand extends ActionHandler {

	final long pid;

	public PidLicenseCommand(long pid) {
		this.pid = pid;
	}

	@Override
	public void execute(ValueHolder value) {
		// No end handler is passed, so nothing reacts here when the task finishes.
		controller.startOperation(new PidLicenseTask(this, false), null);
	}
}
