package unnamed;

/**
 * Copies the selected items to the system clipboard; failures go to the error handler.
 */
public class CopyItemsToClipboardHandler extends StatefulActionHandler {

	@Override
	public void execute(ValueHolder value) {
		try {
			controller.startOperation(new CopyItemsToClipboardTransaction(controller), null);
		} catch (Exception ex) {
			// Catches only failures while starting the job, not errors inside it.
			controller.handleThrowable(ex);
		}
	}

	@Override
	protected ActionState createState() {
		return new CopyItemsToClipboardEnabledState(this);
	}
}
