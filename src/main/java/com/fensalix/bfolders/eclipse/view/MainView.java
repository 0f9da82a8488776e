package com.fensalix.bfolders.eclipse.view;

import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionInfo;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.part.ViewPart;

/**
 * The view of the program's perspective: toolbar, folder tree, item list and item details. The
 * pane weights live in the view's memento.
 */
public class MainView extends ViewPart {

	public static final String ID = "com.fensalix.bfolders.eclipse.view.MainView";

	/**
	 * Focus tracker ids of the panes; while a pane has the focus, its context is active.
	 */
	static final String ITEM_LIST_FOCUS_ID = "com.fensalix.bfolders.eclipse.context.control.itemBrowser";
	static final String FOLDER_TREE_FOCUS_ID = "com.fensalix.bfolders.eclipse.context.control.folderTree";
	public static final String ITEM_DETAILS_FOCUS_ID = "com.fensalix.bfolders.eclipse.context.control.itemDetails";

	private ThreePaneComposite composite;

	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		if (memento != null) {
			ThreePaneComposite.loadWeights(memento);
		}
	}

	@Override
	public void createPartControl(Composite parent) {
		composite = new ThreePaneComposite(parent, SWT.NONE);
		composite.initPanes(getSite());

		IContextService contexts = (IContextService) getSite().getService(IContextService.class);
		contexts.activateContext("com.fensalix.bfolders.itemListContext", focusOn(ITEM_LIST_FOCUS_ID));
		contexts.activateContext("com.fensalix.bfolders.folderTreeContext", focusOn(FOLDER_TREE_FOCUS_ID));
		contexts.activateContext("com.fensalix.bfolders.itemDetailsContext", focusOn(ITEM_DETAILS_FOCUS_ID));
	}

	/**
	 * True while the control tracked under the given id has the focus.
	 */
	private static Expression focusOn(final String focusId) {
		return new Expression() {
			@Override
			public void collectExpressionInfo(ExpressionInfo info) {
				info.addVariableNameAccess(ISources.ACTIVE_FOCUS_CONTROL_ID_NAME);
			}

			@Override
			public EvaluationResult evaluate(IEvaluationContext context) {
				return EvaluationResult.valueOf(focusId.equals(context.getVariable(ISources.ACTIVE_FOCUS_CONTROL_ID_NAME)));
			}
		};
	}

	@Override
	public void saveState(IMemento memento) {
		// The weights are captured here too, as the widgets may still be alive when the state is
		// saved; today mode forces weights that are not the user's.
		if (composite != null && !composite.isDisposed() && !composite.todayMode) {
			composite.captureWeights();
		}
		ThreePaneComposite.saveWeights(memento);
	}

	public ThreePaneComposite getComposite() {
		return composite;
	}

	@Override
	public void setFocus() {
		composite.getItemList().setTableFocus();
	}
}
