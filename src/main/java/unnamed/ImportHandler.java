package unnamed;

/**
 * Starts the import transaction; failures go to the error handler.
 */
public class ImportHandler extends StatefulActionHandler {

	@Override
	public void execute(ValueHolder value) {
		try {
			controller.startOperation(new ImportTransaction(controller), null);
		} catch (Exception ex) {
			controller.handleThrowable(ex);
		}
	}

	@Override
	protected ActionState createState() {
		return new ImportEnabledState(this);
	}
}
