package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.ContextNames;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.part.ViewPart;

/**
 * The view of the program's perspective: toolbar, folder tree, item list and item details. The
 * pane weights live in the view's memento.
 */
public class MainView extends ViewPart {

	public static final String ID = "com.fensalix.bfolders.eclipse.view.MainView";

	private ThreePaneComposite composite;

	/**
	 * The context of the pane that has the focus; null while the focus is outside the panes.
	 */
	private IContextActivation paneContext;

	/**
	 * Whenever the focus moves, the context of the pane that now has it becomes the only active
	 * pane context. A right-click first gives its pane the focus, as the platform does not, so
	 * that the context menu is filled for that pane.
	 */
	private final Listener focusFilter = new Listener() {
		public void handleEvent(Event event) {
			// Widgets that are not controls count as outside the panes.
			String contextId = event.widget instanceof Control ? paneContextOf((Control) event.widget) : null;
			// Only sets the focus; the FocusIn that follows switches the context.
			if (event.type == SWT.MenuDetect) {
				if (contextId != null) {
					((Control) event.widget).setFocus();
				}
			} else if (paneContext == null || !paneContext.getContextId().equals(contextId)) {
				// Runs only when the pane actually changes, so focus moves within one pane keep
				// the context.
				IContextService contexts = getSite().getService(IContextService.class);
				// The old context goes first: two pane contexts at once give a command two handlers.
				if (paneContext != null) {
					contexts.deactivateContext(paneContext);
				}
				// Focus outside the panes leaves no pane context active.
				paneContext = contextId == null ? null : contexts.activateContext(contextId);
			}
		}
	};

	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		if (memento != null) {
			// Loaded in init, before createPartControl, so the panes start with the saved weights.
			ThreePaneComposite.loadWeights(memento);
		}
	}

	@Override
	public void createPartControl(Composite parent) {
		composite = new ThreePaneComposite(parent, SWT.NONE);
		composite.initPanes(getSite());

		// Display filters see focus in every nested control, which a listener on the composite
		// would not.
		parent.getDisplay().addFilter(SWT.FocusIn, focusFilter);
		parent.getDisplay().addFilter(SWT.MenuDetect, focusFilter);
		// The filters live on the display and would outlast the view unless removed with it.
		composite.addDisposeListener(e -> {
			e.display.removeFilter(SWT.FocusIn, focusFilter);
			e.display.removeFilter(SWT.MenuDetect, focusFilter);
		});
	}

	/**
	 * The context of the pane that holds the control; null for a control outside the panes.
	 */
	private static String paneContextOf(Control control) {
		// Walks up from the control; the nearest enclosing pane decides.
		for (Control c = control; c != null; c = c.getParent()) {
			if (c instanceof FolderTreeComposite) {
				return ContextNames.folderTreeContext;
			} else if (c instanceof ItemListComposite) {
				return ContextNames.itemListContext;
			} else if (c instanceof ItemDetailsComposite) {
				return ContextNames.itemDetailsContext;
			}
		}
		return null;
	}

	@Override
	public void saveState(IMemento memento) {
		// The weights are captured here too, as the widgets may still be alive when the state is
		// saved; today mode forces weights that are not the user's.
		if (composite != null && !composite.isDisposed() && !composite.todayMode) {
			composite.captureWeights();
		}
		// Runs even when the widgets are gone, saving the weights last captured.
		ThreePaneComposite.saveWeights(memento);
	}

	public ThreePaneComposite getComposite() {
		return composite;
	}

	@Override
	public void setFocus() {
		// The item list's table takes the focus when the view is activated.
		composite.getItemList().setTableFocus();
	}
}
