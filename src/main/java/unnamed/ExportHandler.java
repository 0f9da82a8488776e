package unnamed;

public class ExportHandler extends StatefulActionHandler {

	@Override
	public void execute(ValueHolder value) {
		try {
			// Errors starting the export go to the controller's handler.
			controller.startOperation(new ExportTransaction(controller), null);
		} catch (Exception ex) {
			controller.handleThrowable(ex);
		}
	}

	@Override
	protected ActionState createState() {
		return new ExportEnabledState(this);
	}
}
