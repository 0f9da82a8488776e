package unnamed;

public class CopyFolderToClipboardHandler extends StatefulActionHandler {

	@Override
	public void execute(ValueHolder value) {
		try {
			// Errors starting the copy go to the controller's handler.
			controller.startOperation(new CopyFolderToClipboardTransaction(controller), null);
		} catch (Exception ex) {
			// Failures inside the running job are not caught here.
			controller.handleThrowable(ex);
		}
	}

	@Override
	protected ActionState createState() {
		// A new state on every call, bound to this handler.
		return new CopyFolderToClipboardEnabledState(this);
	}
}
