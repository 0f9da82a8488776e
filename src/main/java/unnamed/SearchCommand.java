package unnamed;

import com.fensalix.bfolders.eclipse.view.MainView;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Puts the focus into the search field of the main view's toolbar (command actions.search).
 */
public class SearchCommand extends ActionHandler {

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally());
	}

	@Override
	public void execute(ValueHolder value) {
		MainView view = findView();
		// With no active window, page or open main view, nothing happens.
		if (view != null) {
			view.getComposite().getToolbar().focusSearch();
		}
	}

	/**
	 * The main view of the active window, or null.
	 */
	static MainView findView() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		// findView gives null when the view is not open in the page.
		return page == null ? null : (MainView) page.findView(MainView.ID);
	}
}
