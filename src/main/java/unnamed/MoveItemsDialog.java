/*
 * Shows a resizable dialog with a single-selection tree of the navigator's folder model, and
 * tracks the chosen folder. Choosing a node stores its item as the target, and the OK button is
 * enabled only while that target is non-null. On OK, it reads the items selected at the placement
 * and starts one ItemChangeOperation through AppController. That operation moves each item into
 * the chosen folder and then selects the moved items. The dialog closes in every case.
 */
package unnamed;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.bfolders.eclipse.view.Element;
import com.fensalix.bfolders.eclipse.view.ElementAdapterService;
import com.fensalix.bfolders.eclipse.view.FolderTreeComposite;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for a folder and moves the items selected at the placement into it, as one undoable
 * operation.
 */
public class MoveItemsDialog extends Dialog {

	private final Placement placement;
	private TreeViewer treeViewer;
	/**
	 * This is the item of the tree node last chosen. It is null when nothing is chosen, which
	 * keeps OK disabled.
	 */
	private Object target;

	public MoveItemsDialog(Shell parentShell, Placement placement) {
		super(parentShell);
		this.placement = placement;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.getMessage("moveItemsDialog.title"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		new Label(area, SWT.NONE).setText(Messages.getMessage("moveItemsDialog.message"));

		// The tree gets its own adapter registry with the element adapter service, which is handed
		// to showFolders below.
		AdapterRegistry adapters = new AdapterRegistry(AppController.get());
		adapters.register(ElementAdapterService.class, new ElementAdapterService());

		treeViewer = new TreeViewer(area, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.widthHint = 300;
		data.heightHint = 300;
		treeViewer.getTree().setLayoutData(data);
		FolderTreeComposite.showFolders(treeViewer, adapters);
		treeViewer.setInput(AppController.get().getNavigator().getFolderModel());
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				Element element = (Element) ((IStructuredSelection) event.getSelection()).getFirstElement();
				target = element == null ? null : element.getItem();
				// JFace creates the button bar after the dialog area, so the OK button exists by
				// the time a selection event arrives.
				getButton(IDialogConstants.OK_ID).setEnabled(target != null);
			}
		});
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// OK starts disabled because no folder is chosen yet; the selection listener enables it.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	@Override
	protected void okPressed() {
		// These are copied to final locals so the anonymous operation keeps the folder and items
		// as they were when OK was pressed.
		final Object folder = target;
		final Object[] items = placement.getSelection();
		// With no selection at the placement, no operation is started.
		if (items != null) {
			AppController.get().startOperation(new ItemChangeOperation("Move") {
				@Override
				protected void execute(Transaction t, IProgressMonitor monitor) {
					List moved = new ArrayList();
					for (int i = 0; i < items.length; i++) {
						// An item is not moved into itself or below itself.
						if (t.getParentItem(items[i]) != folder && !ItemNames.isWithin(t, folder, items[i])) {
							// A null next item puts the moved item at the end of the folder.
							move(t, items[i], folder, null);
							moved.add(items[i]);
						}
					}
					// Shows the items in their new folder.
					getItemSelector().select(moved, t);
				}
			}, null);
		}
		// This closes the dialog whether or not a move was started.
		super.okPressed();
	}
}
