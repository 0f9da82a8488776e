package unnamed;

import com.fensalix.bfolders.base.CommandRegistry;
import com.fensalix.bfolders.eclipse.handlers.MoveItemsHandler;
import com.fensalix.bfolders.eclipse.handlers.PasteFromClipboardHandler;
import com.fensalix.db.DatabaseListenerAdapter;

/**
 * Start-up of the command models: fills the registry slots that are assigned at run time and keeps
 * every model's enabled state current.
 */
public class CommandSetup {

	/**
	 * Called once at start-up, after the controller exists and before the menu bar is made.
	 */
	public static void initialize() {
		// These slots are filled before the refreshAll at the end of this method.
		CommandRegistry.changePassword = new ChangePasswordCommand();
		CommandRegistry.importData = new ImportDataAction();
		CommandRegistry.pasteFromClipboard = new PasteFromClipboardHandler();
		CommandRegistry.moveItems = new MoveItemsHandler();
		CommandRegistry.print = new PrintCommand();
		CommandRegistry.newItem = new NewItemDropdown();
		((ObservableActionHandler) CommandRegistry.redo).setUndoContext(Converters.toOperationContext(Converters.UNDO_CONTEXT));

		final AppController controller = AppController.get();
		controller.getNavigator().addListener(new LocationStateListener() {
			public void onStateChanged(LocationStateChange change) {
				// Runs refreshAll directly, on whatever thread the navigator notifies on.
				ActionHandler.refreshAll();
			}
		});
		// Database events come on the thread that caused them.
		AppController.getDatabase().addListener(new DatabaseListenerAdapter() {
			public void loggedIn(boolean flag) {
				refreshLater(controller);
			}

			public void loggedOut(boolean flag) {
				refreshLater(controller);
			}

			public void transactionCommitted() {
				refreshLater(controller);
			}
		});
		// Sets every model's first enabled state before any event arrives.
		ActionHandler.refreshAll();
	}

	private static void refreshLater(AppController controller) {
		// The refresh is posted to the UI thread rather than run in the calling thread.
		controller.runOnUiThread(new Runnable() {
			public void run() {
				ActionHandler.refreshAll();
			}
		});
	}

	/**
	 * The sync command.
	 */
	public SyncCommand getSync() {
		// A null slot passes the cast; a model of another class throws ClassCastException.
		return (SyncCommand) CommandRegistry.sync;
	}
}
