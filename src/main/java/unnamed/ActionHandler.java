package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Database;

import org.eclipse.swt.widgets.Display;

/**
 * Command model with an enabled state. Setting an argument executes the command; listeners are told
 * when the enabled state changes.
 */
public class ActionHandler extends ListenerSupport implements CommandModel {

	/**
	 * Every command model made, so that all of them can be refreshed when the state they depend on
	 * changes.
	 */
	private static final ListenerList instances = new ListenerList(ListenerList.IDENTITY_MODE);

	protected AppController controller = AppController.get();

	protected ModelStore store;

	protected Database database;

	private boolean enabled = true;

	public ActionHandler() {
		this(BaseController.getInstance().getTransaction(), BaseController.getDatabase());
	}

	public ActionHandler(ModelStore store, Database database) {
		this.store = store;
		this.database = database;
		// Nothing here removes a handler, so refreshAll reaches every handler ever made.
		instances.add(this);
	}

	/**
	 * Refreshes the enabled state of every command model.
	 */
	public static void refreshAll() {
		// Walks a snapshot, so a refresh that adds handlers does not change the array being
		// iterated.
		Object[] models = instances.toArray();
		for (int i = 0; i < models.length; i++) {
			((ActionHandler) models[i]).refresh();
		}
	}

	public void setArgument(ValueHolder argument) throws CommandExecutionException {
		// Each argument set runs the command at once; no value is kept.
		execute(argument);
	}

	/**
	 * Does the work of the command; the argument holds the triggering event, if any.
	 */
	public void execute(ValueHolder value) {
	}

	public void reset() {
		refreshState();
	}

	public void refresh() {
		refreshState();
	}

	/**
	 * Works out the enabled state again; by default it stays as it is.
	 */
	public void refreshState() {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		// Only a real change fires, so listeners never see a repeated state.
		if (this.enabled != enabled) {
			this.enabled = enabled;
			fireStateChanged();
		}
	}

	/**
	 * Listeners are told on the UI thread.
	 */
	protected void fireStateChanged() {
		// Off the UI thread the call reposts itself and fires once it runs on the display thread.
		if (Display.getCurrent() == null) {
			controller.runOnUiThread(new Runnable() {
				public void run() {
					fireStateChanged();
				}
			});
			return;
		}
		CommandEvent event = new CommandEvent(this);
		Object[] listeners = getListeners();
		for (int i = 0; i < listeners.length; i++) {
			((CommandListener) listeners[i]).onStateChanged(event);
		}
	}

	public void addListener(CommandListener listener) {
		// The typed overloads admit only CommandListener, which the cast in fireStateChanged
		// relies on.
		super.addListener(listener);
	}

	public void removeListener(CommandListener listener) {
		super.removeListener(listener);
	}
}
