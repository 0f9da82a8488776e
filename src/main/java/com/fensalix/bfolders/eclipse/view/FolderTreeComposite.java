package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.ContextsFirstSortSettings;
import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.IDatabaseListener;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DatabaseLockedException;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPartSite;

import unnamed.AdapterRegistry;
import unnamed.AppController;
import unnamed.FolderModel;
import unnamed.InsertItemAction;
import unnamed.InsideDropRules;
import unnamed.Location;
import unnamed.NavigationEvent;
import unnamed.NavigationListener;
import unnamed.ThemeBackgrounds;
import unnamed.TransactionalRunnable;

/**
 * The tree of folders. Selecting a folder opens it in the navigator, and the tree follows the
 * folder the navigator shows. Dragged items and folders can be dropped on a folder.
 */
public class FolderTreeComposite extends Composite {

	/**
	 * While true, selection changes are the tree following the navigator, not the user.
	 */
	boolean updating;

	/**
	 * Built in the constructor; init must run before the tree is used, as it sets site and
	 * elementAdapterService.
	 */
	private TreeViewer treeViewer;
	private IWorkbenchPartSite site;
	private ElementAdapterService elementAdapterService;

	/**
	 * Only location changes move the tree; other navigation events leave its selection alone.
	 */
	private final NavigationListener navigationListener = new NavigationListener() {
		public void onNavigate(NavigationEvent event) {
			if (event.isLocationChange()) {
				showCurrentFolder();
			}
		}
	};

	/**
	 * Folders change through commits, and the tree empties and fills with the login.
	 */
	private final IDatabaseListener databaseListener = new DatabaseListenerAdapter() {
		@Override
		public void transactionCommitted() {
			// Deferred through refreshLater; the tree may be disposed by the time it runs.
			refreshLater();
		}

		@Override
		public void loggedIn(boolean local) {
			refreshLater();
		}

		@Override
		public void loggedOut(boolean graceful) {
			refreshLater();
		}
	};

	public FolderTreeComposite(SashForm parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		treeViewer = new TreeViewer(this, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);

		// Both listeners reference this composite and are dropped together with it.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				AppController.getDatabase().removeListener(databaseListener);
				AppController.get().getNavigator().removeListener(navigationListener);
			}
		});
	}

	/**
	 * Call once after construction: it sets the fields that the menu, drag and drop and
	 * showCurrentFolder need.
	 */
	void init(IWorkbenchPartSite site, AdapterRegistry adapters) {
		this.site = site;
		elementAdapterService = (ElementAdapterService) adapters.getAdapter(ElementAdapterService.class);

		// Providers go in before the sorter and the input, so the first fill already yields
		// elements.
		showFolders(treeViewer, adapters);
		// The sorter compares items, the tree holds elements.
		treeViewer.setSorter(new FolderTreeSorter(new ContextsFirstSortSettings()) {
			@Override
			public int compare(Viewer viewer, Object e1, Object e2) {
				return super.compare(viewer, ((Element) e1).getItem(), ((Element) e2).getItem());
			}
		});
		treeViewer.getTree().setBackground(ThemeBackgrounds.getColor());

		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				Element element = (Element) ((IStructuredSelection) event.getSelection()).getFirstElement();
				// Selections made while updating, and an emptied selection, do not navigate, so
				// following the navigator never loops back into it.
				if (!updating && element != null) {
					AppController.get().getNavigator().openFolder(element.getItem());
				}
			}
		});

		createContextMenu();
		createDragDrop();

		// Listeners are added before the input is set, so no commit between the two is missed.
		AppController.getDatabase().addListener(databaseListener);
		AppController.get().getNavigator().addListener(navigationListener);

		// The content provider turns the folder model into Element nodes.
		treeViewer.setInput(AppController.get().getNavigator().getFolderModel());
		// Selects the folder that is already open.
		showCurrentFolder();
	}

	/**
	 * Makes the viewer show the folders as elements, two levels expanded; the caller sets the input.
	 */
	public static void showFolders(TreeViewer viewer, AdapterRegistry adapters) {
		viewer.setContentProvider(new FolderTreeContentProvider(adapters));
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((Element) element).getText();
			}

			@Override
			public Image getImage(Object element) {
				return ((Element) element).getImage();
			}
		});
		// The root and its direct children are expanded whenever the input is set.
		viewer.setAutoExpandLevel(2);
	}

	private void createContextMenu() {
		MenuManager menuManager = new MenuManager("");
		menuManager.add(new GroupMarker("additions"));
		// Registered once the menu exists, so that the workbench adds the contributions once and
		// not twice on the first showing.
		treeViewer.getTree().setMenu(menuManager.createContextMenu(treeViewer.getTree()));
		// The id lets contributions target this menu; they go into the "additions" group.
		site.registerContextMenu("com.fensalix.bfolders.folderTree", menuManager, treeViewer);
	}

	final void refreshLater() {
		// asyncExec queues the refresh on the UI thread and returns at once.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				refreshFolders();
			}
		});
	}

	public void refreshFolders() {
		// A queued refresh can run after the composite is gone.
		if (isDisposed()) {
			return;
		}
		// refresh can change the selection; the flag keeps that from opening a folder.
		updating = true;
		try {
			treeViewer.refresh();
			// Folders added below the root show at once.
			treeViewer.expandToLevel(2);
		} finally {
			updating = false;
		}
		// Outside the flagged block, because showCurrentFolder sets and clears the flag itself.
		showCurrentFolder();
	}

	/**
	 * Selects the container the navigator shows; a virtual folder clears the tree's selection.
	 */
	final void showCurrentFolder() {
		if (isDisposed()) {
			return;
		}
		final Location location = AppController.get().getNavigator().getCurrent();

		class FindFolderRunnable extends TransactionalRunnable {

			Object element;

			@Override
			protected void run(Transaction tx) {
				// A null transaction means logged out; a virtual folder has no tree node, so the
				// selection clears.
				if (tx != null && location != null && !location.getFolder().isVirtual()) {
					// A fresh element equals the tree's node for the same item, so setSelection
					// finds that node.
					element = elementAdapterService.wrap(location.getFolder().getItem(tx), (FolderModel) treeViewer.getInput(), tx);
				}
			}
		}

		FindFolderRunnable runnable = new FindFolderRunnable();
		try {
			runnable.execute();
		} catch (DatabaseLockedException e) {
			// While the database is locked, the selection stays as it is.
			return;
		}
		updating = true;
		try {
			// true reveals the folder, expanding its ancestors as needed.
			treeViewer.setSelection(runnable.element == null ? StructuredSelection.EMPTY : new StructuredSelection(runnable.element), true);
		} finally {
			updating = false;
		}
	}

	/**
	 * Folders are dragged like the list's items: the dragged items are kept by the controller and
	 * the transfer carries a fixed text.
	 */
	private void createDragDrop() {
		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };

		// Only moves are offered, for both dragging and dropping.
		DragSource dragSource = new DragSource(treeViewer.getTree(), DND.DROP_MOVE);
		dragSource.setTransfer(types);
		dragSource.addDragListener(new DragSourceAdapter() {
			@Override
			public void dragStart(DragSourceEvent e) {
				// The tree is single-selection, so only the first element can be dragged.
				Element element = (Element) ((IStructuredSelection) treeViewer.getSelection()).getFirstElement();
				// The root folder has no parent and stays where it is.
				ITreeContentProvider provider = (ITreeContentProvider) treeViewer.getContentProvider();
				e.doit = element != null && provider.getParent(element) != null;
				if (e.doit) {
					// The item is kept by the controller; the transfer only carries a marker.
					AppController.get().getDragState().setItems(new Object[] { element.getItem() });
				}
			}

			@Override
			public void dragSetData(DragSourceEvent event) {
				// drop only checks that some data arrived, not its content.
				event.data = "B-Folders";
			}
		});

		DropTarget dropTarget = new DropTarget(treeViewer.getTree(), DND.DROP_MOVE);
		dropTarget.setTransfer(types);
		dropTarget.addDropListener(new DropTargetAdapter() {
			@Override
			public void dragOver(final DropTargetEvent event) {
				// The tree item under the cursor, or null over empty space.
				final Element element = event.item == null ? null : (Element) event.item.getData();

				class CanDropRunnable extends TransactionalRunnable {

					boolean accepted;

					@Override
					protected void run(Transaction tx) {
						Location location = AppController.get().getNavigator().getCurrent();
						// Refused when logged out, over empty space, or when InsideDropRules says
						// no.
						accepted = tx != null && element != null && InsideDropRules.canDrop(element.getItem(), location, tx);
					}
				}

				CanDropRunnable r = new CanDropRunnable();
				try {
					r.execute();
				} catch (DatabaseLockedException e) {
					// refused below
				}
				// Scroll and expand stay on so that folders out of view can still be reached while
				// hovering.
				event.feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND | (r.accepted ? DND.FEEDBACK_SELECT : 0);
				// DROP_NONE shows the no-drop cursor and keeps drop from being called here.
				event.detail = r.accepted ? DND.DROP_MOVE : DND.DROP_NONE;
			}

			@Override
			public void drop(DropTargetEvent event) {
				// A drop on empty space, or without data, is cancelled.
				if (event.data == null || event.item == null) {
					event.detail = DND.DROP_NONE;
					return;
				}
				// Only the target folder's item is passed here.
				new InsertItemAction(((Element) event.item.getData()).getItem(), AppController.get()).execute();
			}
		});
	}

	public Control getTreeControl() {
		return treeViewer.getTree();
	}
}
