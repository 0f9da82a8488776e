/*
 * Shows the items of the navigator's current location in a JFace table, with a header label, a
 * command toolbar and a context menu above and around it. The constructor only builds the widgets,
 * and init must then be called with the workbench site and the adapter provider. init wires up the
 * providers, the toolbar contributions, drag and drop and the listeners, then shows the current
 * location. Navigation goes through showLocation, which calls updateLocation and then updateHeader
 * inside one transaction. Database, item and theme events trigger refreshes. The shared updating
 * flag is raised around every programmatic change to the viewer, so the selection and double-click
 * handlers ignore those changes.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.bfolders.base.StateListener;
import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.bfolders.eclipse.utils.ViewUtils;
import com.fensalix.db.DatabaseEvent;
import com.fensalix.db.IDatabaseListener;
import com.fensalix.db.PropertyChangedEvent;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DataException;
import com.fensalix.db.exceptions.DatabaseLockedException;

import java.util.EventObject;
import java.util.List;

import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionInfo;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.menus.AbstractContributionFactory;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.services.IServiceLocator;
import org.eclipse.ui.swt.IFocusService;

import unnamed.ActiveLocation;
import unnamed.AdapterProvider;
import unnamed.AppController;
import unnamed.AppPreferences;
import unnamed.Fonts;
import unnamed.FolderKind;
import unnamed.InsertItemAction;
import unnamed.InsideDropRules;
import unnamed.ItemListener;
import unnamed.Location;
import unnamed.LocationKind;
import unnamed.LocationMatcher;
import unnamed.SortableLocationMatcher;
import unnamed.LocationRules;
import unnamed.NewItemContributions;
import unnamed.Messages;
import unnamed.MoveItemAction;
import unnamed.NavigationEvent;
import unnamed.NavigationListener;
import unnamed.OpenItemAction;
import unnamed.SelectionAction;
import unnamed.SiblingDropRules;
import unnamed.SyncService;
import unnamed.ThemeBackgrounds;
import unnamed.ThemeForegrounds;
import unnamed.TransactionAction;
import unnamed.TransactionUtil;
import unnamed.TransactionWork;
import unnamed.TransactionalRunnable;

public class ItemListComposite extends Composite {
	/**
	 * Raised only inside try/finally blocks around refresh, setInput, update and setSelection, so
	 * it always drops back to false even if the viewer throws.
	 */
	boolean updating;  // don't respond to selection changes
	ToolBarManager toolBarManager;
	MenuManager menuManager;
	
	/**
	 * Width in pixels of the strip at the left of each row. Over a row, this strip shows a hand
	 * cursor, and a mouse up there opens the item.
	 */
	private static final int DRAG_HANDLE_WIDTH = 26;

	/**
	 * Menu location that init's contribution factory fills. The factory is registered only long
	 * enough to populate this one toolbar.
	 */
	private static final String TOOLBAR_ITEM_LIST = "toolbar:com.fensalix.bfolders.eclipse.view.MainView/itemList";

	/**
	 * Refreshes the list when an item event affects the shown location. onChanged does nothing
	 * when there is no input, when the location kind is not listening, or when the kind is not
	 * affected by the event source. The affected test passes a null transaction.
	 */
	ItemListener itemListener = new ItemListener() {

		public void onChanged(EventObject e) {
			try {
				if (getInputLocation() == null) {
					return;
				}
				if (!getInputLocation().getKind().isListening()) {
					return;
				}
				if (!getInputLocation().getKind().isAffectedBy(e.getSource(), null)) {
					return;
				}
				refreshViewer();
			} catch (DataException x) {
				AppController.get().handleError(x);
			}
		}

		// When the removed item is the shown location's own item, only the header is redrawn.
		// Otherwise a transaction checks whether the navigator's current location, rather than the
		// viewer input, is affected. The input checks are repeated inside the action so that they
		// see the state at the time the action runs.
		public void onRemoved(final EventObject e) {
			if (getInputLocation() == null) {
				return;
			}
			if (getInputLocation().getItem() == e.getSource()) {
				refreshHeader(getInputLocation());
				return;
			}
			AppController.get().runTransaction(new TransactionAction() {
				public void run(final Transaction tx) {
					try {
						Object object = e.getSource();
						if (object == null) {
							return;
						}
						if (getInputLocation() == null) {
							return;
						}
						if (getInputLocation().getItem() == object) {
							refreshHeader(getInputLocation());
							return;
						}
						Location location = AppController.get().getNavigator().getCurrent();
						if (location == null) {
							return;
						}
						if (!location.getKind().isListening()) {
							return;
						}
						if (!location.getKind().isAffectedBy(object, tx)) {
							return;
						}
						refreshViewer();
					} catch (DataException x) {
						AppController.get().handleError(x);
					}
				}
			});
		}
	};

	/**
	 * A preference state change re-applies the theme colours and reloads the current location,
	 * which rebuilds the header, the columns and the selection.
	 */
	StateListener themeListener = new StateListener() {
		public void onStateChanged() {
			updateColors();
			showCurrentLocation();
		}
	};

	/**
	 * Each callback posts its work with Display.asyncExec, so the viewer is only touched on the UI
	 * thread. A flush reruns the theme listener. A recovery refreshes the table only while it is
	 * still live.
	 */
	IDatabaseListener databaseListener = new IDatabaseListener() {
		public void onTransactionCompleted(DatabaseEvent event) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					refreshViewer();
				}
			});
		}

		public void onTransactionFailed(Exception ex) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					refreshViewer();
				}
			});
		}

		@Override
		public void onTransactionFlush() {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					themeListener.onStateChanged();
				}
			});
		}

		@Override
		public void onTransactionRecovery(DatabaseEvent event) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (ViewUtils.isLive(tableViewer)) {
						tableViewer.refresh();
					}
				}
			});
		}
	};

	private ImageTextLabel headerLabel = null;
	private ToolBar toolBar = null;
	private DragSource dragSource;
	private DropTarget dropTarget;
	/**
	 * Set by DragOverRunnable on every dragOver. Both the feedback in dragOver and the action
	 * chosen in drop read it, so a drop always uses the direction computed by the last dragOver.
	 */
	DropDirection dropDirection;
	TableViewer tableViewer;
	private IBaseLabelProvider labelProvider;
	private IWorkbenchPartSite site;
	/**
	 * Chosen per location by shouldShowHeaders. When true, the table has a Title and a Folder
	 * column and a visible header; when false, it has only Title.
	 */
	private boolean showHeaders;
	AdapterProvider adapters;
	private TableColumnLayout columnLayout;
	private TableColumn folderColumn;
	private Composite tableContainer;
	private TableColumn titleColumn;

	/**
	 * Builds a two-column grid. The header label sits in the first column and grabs the spare
	 * width, with a 30 px height hint. The toolbar sits in the second column, and the table
	 * container spans both columns below them. The dispose listener undoes what init registers.
	 */
	public ItemListComposite(Composite parent, int style) {
		super(parent, style);

		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				removeFocusTracker(site, getTable());
				removeListeners();
			}
		});

		GridData headerData = new GridData();
		headerData.heightHint = 30;
		headerData.horizontalAlignment = GridData.FILL;
		headerData.grabExcessHorizontalSpace = true;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 5;
		gridLayout.verticalSpacing = 5;

		headerLabel = new ImageTextLabel(this, SWT.WRAP);
		headerLabel.setFont(Fonts.getBannerBoldFont());
		headerLabel.setLayoutData(headerData);
		headerLabel.setText("Label");
		this.setLayout(gridLayout);
		this.setLayoutData(new GridData(GridData.FILL_BOTH));
		createToolBar();
		createTable();
	}

	/**
	 * The input is only ever set to a Location or to null in this class (updateLocation and
	 * clearAndReload), so the cast holds for inputs set here.
	 */
	Location getInputLocation() {
		return (Location) tableViewer.getInput();
	}

	/**
	 * determines if we should show header column for a table; should be showing it if location is, say, a search result
	 */
	private boolean shouldShowHeaders(Location location, Transaction tx) {
		// The kind is compared by identity with LocationKind.FOLDER before the cast to FolderKind.
		// The tx argument is not read.
		if (location.getKind() == LocationKind.FOLDER) {
			// no folder column in the trash, whose items all come from the trash folder
			if (location.getItem() != ((FolderKind) location.getKind()).getFolder()) {
				return true;
			}
		}
		if (location.getKind() == LocationKind.SEARCH) {
			// do show headers for search results
			return true;
		}
		// by default not show header
		return false;
	}

	/**
	 * The table sits in its own bordered container because a TableColumnLayout must be the layout
	 * of the table's parent. showHeaders is still false here, so the first build yields only the
	 * Title column.
	 */
	private void createTable() {
		tableContainer = new Composite(this, SWT.BORDER);
		tableContainer.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));

		columnLayout = new TableColumnLayout();
		tableContainer.setLayout(columnLayout);

		tableViewer = new TableViewer(tableContainer, SWT.MULTI | SWT.RESIZE | SWT.V_SCROLL | SWT.FULL_SELECTION);
		tableViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));

		updateColumns();
	}

	/**
	 * The column count serves as the current configuration: 2 means Title plus Folder, 1 means
	 * Title only. For example, moving from a search (2 columns) to a plain location (showHeaders
	 * false) finds 2 columns and rebuilds with one, while a second search skips the rebuild. Title
	 * is always created first, so it stays column 0. Redraw is switched back on in finally, even
	 * if a column fails to build.
	 */
	private void updateColumns() {
		Table table = tableViewer.getTable();
		if (showHeaders && table.getColumnCount() == 2) {
			// already configured
			return;
		}
		if (!showHeaders && table.getColumnCount() == 1) {
			// already configured
			return;
		}
		
		table.setRedraw(false);
		try {
			disposeColumns();
			createTitleColumn();
			if (showHeaders) {
				createFolderColumn();
				table.setHeaderVisible(true);
			} else {
				table.setHeaderVisible(false);
			}
		}
		finally {
			// force layout on GTK and Cocoa
			if (Application.IS_GTK || Application.IS_COCOA) {
				tableContainer.layout();
			}
			table.setRedraw(true);
		}
	}

	/**
	 * Both fields are nulled so a later dispose or rebuild never touches a disposed column.
	 */
	private void disposeColumns() {
		if (titleColumn != null) {
			titleColumn.dispose();
			titleColumn = null;
		}
		if (folderColumn != null) {
			folderColumn.dispose();
			folderColumn = null;
		}
	}

	private void createFolderColumn() {
		Table table = tableViewer.getTable();
		folderColumn = new TableColumn(table, SWT.LEFT);
		folderColumn.setText("Folder");
		// Weight 9, minimum 20 px, not resizable. Title uses the same data, so the two columns
		// share the width equally.
		columnLayout.setColumnData(folderColumn, new ColumnWeightData(9, 20, false));
	}

	private void createTitleColumn() {
		Table table = tableViewer.getTable();
		titleColumn = new TableColumn(table, SWT.LEFT);
		titleColumn.setText("Title");
		columnLayout.setColumnData(titleColumn, new ColumnWeightData(9, 20, false));
	}

	private void createToolBar() {
		toolBar = new ToolBar(this, SWT.FLAT);
	}

	/**
	 * The group markers give contributions the named insertion points specific, standard and
	 * additions. The New submenu is found by its id and rebuilt on every showing from the site's
	 * current NewItemContributions. removeAll runs first so entries do not pile up across
	 * showings. The & in the label marks the mnemonic character.
	 */
	private void createContextMenu(final IWorkbenchPartSite site) {
		menuManager = new MenuManager("");

		menuManager.add(new GroupMarker("specific"));
		final String dynamicID = "newID";
		final MenuManager newMenu = new MenuManager(String.format("&%s", Messages.getMessage("cmd.newItem.label")), dynamicID);
		menuManager.add(newMenu);

		menuManager.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager manager) {
				IMenuManager root = (IMenuManager) manager.find(dynamicID);
				root.removeAll();
				for(ContributionItem item : (List<ContributionItem>) NewItemContributions.getItems(site)){
					root.add(item);
				}
				manager.update();
			}
		});

		menuManager.add(new GroupMarker("standard"));
		menuManager.add(new GroupMarker("additions"));

		Menu menu = menuManager.createContextMenu(tableViewer.getControl());
		tableViewer.getControl().setMenu(menu);
		// Registered once the menu exists, so that the contributions are added once on the first showing.
		site.registerContextMenu("com.fensalix.bfolders.itemBrowser", menuManager, null);

	}


	/**
	 * Returns early after disposal, because runnables posted by the database listener can still
	 * run once the widget is gone. updating suppresses the selection events the refresh may fire.
	 */
	final void refreshViewer() {
		if (isDisposed()) {
			return;
		}

		updating = true;
		try {
			tableViewer.refresh();
		} finally {
			updating = false;
		}

	}

	/**
	 * Adapts each raw item, skipping placeholders, to its Element for the shown location's kind,
	 * then redraws that row. Nothing happens without an input or a transaction, since the adapter
	 * needs both.
	 */
	private void updateElements(Object[] elements, Transaction transaction) {
		if (isDisposed()) {
			return;
		}
		Location input = getInputLocation();
		if (input == null) {
			return;
		}
		if (transaction == null) {
			return;
		}

		ElementAdapterService service = (ElementAdapterService) adapters.getAdapter(ElementAdapterService.class);

		updating = true;
		try {
			for (Object item : elements) {
				if (ItemNames.isPlaceholder(item)) {
					continue;
				}
				Element element = service.adapt(item, input.getKind(), transaction);
				tableViewer.update(element, null);
			}
		} finally {
			updating = false;
		}

	}

	/**
	 * INHERIT_DEFAULT lets children with no background of their own take the composite's theme
	 * colour. The toolbar and table are set explicitly as well.
	 */
	final void updateColors() {
		setBackground(ThemeBackgrounds.getColor());
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		headerLabel.setForeground(ThemeForegrounds.getColor());
		toolBar.setBackground(ThemeBackgrounds.getColor());
		tableViewer.getTable().setBackground(ThemeBackgrounds.getColor());
	}

	final void showCurrentLocation() {
		showLocation(AppController.get().getNavigator().getCurrent());
	}

	/**
	 * updateLocation and updateHeader run in the same transaction, so the list and the header read
	 * the same data.
	 */
	final void showLocation(final Location location) {
		AppController.get().runTransaction(new TransactionAction() {
			public void run(final Transaction transaction) {
				updateLocation(location, transaction);
				updateHeader(location, transaction);
			}
		});
	}

	/**
	 * A non-null location with a null transaction returns with nothing changed. A null location
	 * clears the input and skips the column update. Columns are rebuilt before setInput so the new
	 * rows are laid out in the right columns. Drag and drop exists only for ITEM locations and is
	 * torn down for any other kind. On Windows, a deferred refresh follows.
	 */
	final void updateLocation(Location location, Transaction tx) {
		if (isDisposed()) {
			return;
		}

		if (tx == null && location != null) {
			return;
		}

		updating = true;
		try {
			if (location != null) {
				showHeaders = shouldShowHeaders(location, tx);
				updateColumns();
			}
			tableViewer.setInput(location);
		} finally {
			updating = false;
		}

		updateSelection(location, tx);

		if (location != null && location.getKind() == LocationKind.ITEM) {
			createDragDrop();
		} else {
			disposeDragDrop();
		}
		
		if(Application.IS_WIN32){
			refreshLater();
		}

	}

	/**
	 * Opens its own transaction for callers that do not hold one, such as the item listener's
	 * removal handler.
	 */
	protected void refreshHeader(final Location location) {
		AppController.get().runTransaction(new TransactionAction() {
			public void run(final Transaction transaction) {
				updateHeader(location, transaction);
			}
		});
	}

	/**
	 * The header is hidden when either the location or the transaction is missing. Otherwise, its
	 * text and image come from the location's folder, formatted with the user's date context
	 * preference.
	 */
	protected void updateHeader(final Location location, final Transaction transaction) {
		if (isDisposed()) {
			return;
		}
		if (location == null || transaction == null) {
			headerLabel.setVisible(false);
		} else {
			headerLabel.setVisible(true);
			DateContext context = AppPreferences.getInstance().getDateContext();
			headerLabel.setText(ViewUtils.textFor(ItemNames.format(location.getFolder(), context, transaction)));
			headerLabel.setImage(ViewUtils.imageFor(location.getFolder(), context, transaction));
		} 
	}

	/**
	 * schedules a deferred refresh of the list; used on Windows
	 */
	final void refreshLater() {
		AppController.get().runLater(new Runnable() {
			public void run() {
				if (isDisposed()) {
					return;
				}
				if (getInputLocation() == null) {
					return;
				}
				if (!getInputLocation().getKind().isListening()) {
					return;
				}
				refreshViewer();
			}
		});

	}

	/**
	 * The location's selection is adapted to Elements now, while the transaction is open, but
	 * applied later through runLater. A null selection becomes an empty one, which clears the
	 * table selection. The true argument asks the viewer to reveal the selection. updating stops
	 * the change from being reported back as a user selection.
	 */
	final void updateSelection(Location location, Transaction tx) {
		if (isDisposed()) {
			return;
		}
		if (location == null) {
			return;
		}

		ElementAdapterService service = (ElementAdapterService) adapters.getAdapter(ElementAdapterService.class);

		final StructuredSelection selection;
		if (location.getSelection() == null) {
			selection = new StructuredSelection();
		} else {
			selection = new StructuredSelection(service.adapt(location.getSelection(), location.getKind(), tx));
		}

		AppController.get().runLater(new Runnable() {
			public void run() {
				if (isDisposed()) {
					return;
				}
				updating = true;
				try {
					tableViewer.setSelection(selection, true);
				} finally {
					updating = false;
				}
			}
		});

	}

	/**
	 * Two actions, each labelled with this class's simple name, that start a sync either in the
	 * foreground or in the background.
	 */
	public static IAction[] createTestActions() {
		return new IAction[] { new Action(ItemListComposite.class.getSimpleName() + " testSyncUIRecovering") {
			public void run() {
				AppController.get().getCommands().getSync().syncNow();
			}
		}, new Action(ItemListComposite.class.getSimpleName() + " testAsyncUIRecovering") {
			public void run() {
				AppController.get().getCommands().getSync().syncInBackground();
			}
		} };
	}

	/**
	 * Order matters here. site and adapters are stored first, because configureViewer hands
	 * adapters to the content provider and showCurrentLocation adapts the selection through them.
	 * Listeners are registered before the first location is shown. The context menu is registered
	 * only after the viewer has a control and content.
	 */
	void init(IWorkbenchPartSite site, AdapterProvider adapters) {
		this.site = site;
		this.adapters = adapters;

		addFocusTracker(site, tableViewer.getTable());

		final CommandContributionItem locateItem;
		{
			CommandContributionItemParameter params = new CommandContributionItemParameter(site, null, "com.fensalix.bfolders.actions.locate", CommandContributionItem.STYLE_PUSH);
			params.tooltip = Messages.getMessage("cmd.locateInFolders.tip");
			params.icon = Activator.getImageDescriptor("icons/stock/LocateInFolders2_c_24.png");
			locateItem = new CommandContributionItem(params);
		}

		final CommandContributionItem sortItem;
		{
			CommandContributionItemParameter params = new CommandContributionItemParameter(site, null, "com.fensalix.bfolders.sort", CommandContributionItem.STYLE_CHECK);
			params.tooltip = Messages.getMessage("cmd.sorted.tip");
			params.icon = Activator.getImageDescriptor("icons/stock/sort_yk_24.png");
			sortItem = new CommandContributionItem(params);
		}

		// Unlike the other two items, the new-item item carries its own id. It and the sort item
		// are check-style, so they render as toggles.
		final CommandContributionItem newItem;
		{
			CommandContributionItemParameter params = new CommandContributionItemParameter(site, "newItem", "com.fensalix.bfolders.newItem", CommandContributionItem.STYLE_CHECK);
			params.label = Messages.getMessage("cmd.newItem.label");
			params.tooltip = Messages.getMessage("cmd.newItem.tip");
			params.icon = Activator.getImageDescriptor("icons/stock/Plus__Green_il_24.png");
			newItem = new CommandContributionItem(params);
		}

		final Expression sortExpression = new Expression() {
			LocationMatcher matcher = new SortableLocationMatcher();

			// Declaring access to the location variable lets the expression framework re-evaluate
			// the item's visibility when that variable changes.
			@Override
			public void collectExpressionInfo(ExpressionInfo info) {
				super.collectExpressionInfo(info);
				info.addVariableNameAccess("com.fensalix.bfolders.location");
			}

			@Override
			public EvaluationResult evaluate(IEvaluationContext context) {
				// Unlike the other two expressions, this one ignores the evaluation context and
				// asks the binding manager for the current location.
				ActiveLocation location = BaseController.getInstance().getBindingManager().getCurrent();
				return EvaluationResult.valueOf(matcher.matches(location));
			}

		};

		final Expression folderExpression = new Expression() {
			@Override
			public void collectExpressionInfo(ExpressionInfo info) {
				super.collectExpressionInfo(info);
				info.addVariableNameAccess("com.fensalix.bfolders.location");
			}

			@Override
			public EvaluationResult evaluate(IEvaluationContext context) {
				// Visible only when a location exists and its kind is a container. A null location
				// hides the item.
				Location location = (Location) context.getVariable("com.fensalix.bfolders.location");
				return EvaluationResult.valueOf(location != null && location.getKind().isContainer());
			}
		};

		final Expression locateExpression = new Expression() {
			@Override
			public void collectExpressionInfo(ExpressionInfo info) {
				super.collectExpressionInfo(info);
				info.addVariableNameAccess("com.fensalix.bfolders.location");
			}

			@Override
			public EvaluationResult evaluate(IEvaluationContext context) {
				Location location = (Location) context.getVariable("com.fensalix.bfolders.location");
				return EvaluationResult.valueOf(LocationRules.canLocateItems(location));
			}
		};
		

		// Each item is shown only while its expression is true: new item for container locations,
		// locate when LocationRules allows it, and sort for sortable locations.
		AbstractContributionFactory toolbarFactory = new AbstractContributionFactory(TOOLBAR_ITEM_LIST, null) {
			@Override
			public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions) {
				additions.addContributionItem(newItem, folderExpression);
				additions.addContributionItem(locateItem, locateExpression);
				additions.addContributionItem(sortItem, sortExpression);
			}
		};

		toolBarManager = new ToolBarManager(toolBar);

		IMenuService menuService = site.getService(IMenuService.class);
		// The factory is added, used once to fill this toolbar manager, and removed straight away,
		// so it contributes to no other manager. update(true) forces the toolbar to rebuild with
		// the new items.
		menuService.addContributionFactory(toolbarFactory);

		menuService.populateContributionManager(toolBarManager, TOOLBAR_ITEM_LIST);
		menuService.removeContributionFactory(toolbarFactory);
		toolBarManager.update(true);

		configureViewer();
		createDragDrop();

		// Each registration here is matched in removeListeners, which the dispose listener calls.
		AppController.getDatabase().addListener(databaseListener);
		AppController.get().getNavigator().addListener(navigatorListener);
		AppPreferences.getInstance().addStateListener(themeListener);
		AppController.get().getItemEvents().addListener(itemListener);

		showCurrentLocation();
		createContextMenu(site);
		updateColors();
	}

	/**
	 * A double-click opens the selected item unless a programmatic update is in progress. A single
	 * mouse up inside the drag handle strip over a row also opens it. On Windows, every resize
	 * schedules a deferred refresh.
	 */
	private void configureViewer() {
		Table table = tableViewer.getTable();
		ViewUtils.configure(table);

		labelProvider = new FancyElementLabelProvider(table);
		tableViewer.setLabelProvider(labelProvider);
		tableViewer.setContentProvider(new ItemListContentProvider(adapters));

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				if (!updating) {
					new OpenItemAction(AppController.get()).execute();
				}
			}

			@Override
			public void mouseUp(MouseEvent e) {
				if (e.x < DRAG_HANDLE_WIDTH && (tableViewer.getTable().getItem(new Point(e.x, e.y)) != null)) {

					new OpenItemAction(AppController.get()).execute();
				}
			}
		});

		if(Application.IS_WIN32){
			table.addControlListener(new ControlListener() {
				
				@Override
				public void controlResized(ControlEvent e) {
					refreshLater();
				}
				
				@Override
				public void controlMoved(ControlEvent e) {
				}
			});			
		}
		
		table.addMouseMoveListener(new MouseMoveListener() {

			public void mouseMove(MouseEvent e) {

				// The hand cursor is set only when no cursor is present, so it is not reset on
				// every move. Leaving the strip, or moving over an empty area, clears it.
				if (e.x < DRAG_HANDLE_WIDTH) {
					if (tableViewer.getTable().getItem(new Point(e.x, e.y)) != null) {
						if (tableViewer.getTable().getCursor() == null) {
							Display display = Display.getCurrent();
							Cursor c = display.getSystemCursor(SWT.CURSOR_HAND);
							tableViewer.getTable().setCursor(c);
						}
						return;
					}
				}
				
				tableViewer.getTable().setCursor(null);
			}
		});

		// Add selection listener
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			// Report the selection to whoever is listening
			public void selectionChanged(SelectionChangedEvent event) {
				if (updating) {
					return;
				}
				// Rows hold Elements, and SelectionAction receives the raw items behind them. For
				// example, selecting two rows sends an array of two items, and an empty selection
				// sends null.
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				Object[] items = null;
				if (selection.size() > 0) {
					Object[] rawItems = selection.toArray();
					items = new Object[rawItems.length];
					for (int i = 0; i < rawItems.length; i++) {
						items[i] = ((Element) rawItems[i]).getItem();
					}
				}
				new SelectionAction(items, AppController.get()).execute();
			}
		});

	}

	private void addFocusTracker(IWorkbenchPartSite site, Control control) {
		IFocusService focusService = site.getService(IFocusService.class);
		// Registers the table under this id so that the focus service knows when it has focus.
		// removeFocusTracker undoes this on dispose.
		focusService.addFocusTracker(control, "com.fensalix.bfolders.eclipse.context.control.itemBrowser");
	}

	private void removeFocusTracker(IWorkbenchPartSite site, Control control) {
		IFocusService focusService = site.getService(IFocusService.class);
		focusService.removeFocusTracker(control);
	}

	/**
	 * Clears the ItemNames cache first, then refreshes the viewer. Unlike refreshViewer, it
	 * neither checks for disposal nor raises updating.
	 */
	protected void refresh() {
		ItemNames.clearCache();
		tableViewer.refresh();
	}

	/**
	 * Trace: the input is set to null. updateLocation with a null transaction returns at once for
	 * a non-null location. updateHeader hides the header. After the name cache is cleared,
	 * showCurrentLocation loads the location again in a fresh transaction.
	 */
	protected void clearAndReload() {
		tableViewer.setInput(null);
		try {
			Location location = AppController.get().getNavigator().getCurrent();
			updateLocation(location, null);
			updateHeader(location, null);
		} catch (DataException x) {
			AppController.get().handleError(x);
		}
		ItemNames.clearCache();
		showCurrentLocation();
	}

	/**
	 * The drag source and the drop target are always created and disposed together, so checking
	 * dragSource alone covers both.
	 */
	private void disposeDragDrop() {
		if (dragSource == null) {
			return;
		}
		dragSource.dispose();
		dragSource = null;

		dropTarget.dispose();
		dropTarget = null;
	}

	/**
	 * Does nothing if drag and drop already exist, so init and each ITEM location can call it
	 * freely. The text transfer carries a fixed string. The items being dragged travel through the
	 * controller's drag state instead.
	 */
	private void createDragDrop() {
		if (dragSource != null) {
			return;
		}
		final Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
		int operations = DND.DROP_MOVE;
		dragSource = new DragSource(tableViewer.getTable(), operations);
		dragSource.setTransfer(types);

		dragSource.addDragListener(new DragSourceListener() {
			// Set dragged data:
			// We already know what is being dragged - set the data type and data to be that
			public void dragSetData(DragSourceEvent event) {
				event.data = "B-Folders";
			}

			// Returns Draggable Item
			public void dragStart(DragSourceEvent e) {
				// The dragged items are the navigator's selection, unless the row at the table's
				// selection index is not in it. For example, with a selection of {A, B} and the
				// row holding C, only {C} is dragged. With neither a row item nor a selection, the
				// drag is cancelled.
				Object item = null;
				int index = tableViewer.getTable().getSelectionIndex();
				if (index > -1) {
					Element element = (Element) tableViewer.getElementAt(index);
					item = (element == null ? null : element.getItem());
				}
				Location location = AppController.get().getNavigator().getCurrent();
				Object[] selection = (location == null ? null : location.getSelection());
				if (item != null) {
					if (selection == null) {
						selection = new Object[] { item };
					} else if (!ItemNames.containsItem(item, selection)) {
						selection = new Object[] { item };
					}

				}
				if (selection == null) {
					e.doit = false;
				} else {
					AppController.get().getDragState().setItems(selection);
					e.doit = true;
				}
			}

			public void dragFinished(DragSourceEvent event) {
			}
		});

		dropTarget = new DropTarget(tableViewer.getTable(), operations);
		dropTarget.setTransfer(types);
		dropTarget.addDropListener(new DropTargetAdapter() {
			@Override
			public void dragOver(DropTargetEvent event) {
				// The sync service is flushed before the drop rules read the data. If the database
				// is locked, accepted stays false and the drop is refused for this pass.
				SyncService syncer = (SyncService) AppController.get().getAdapter(SyncService.class);
				syncer.flush();
				DragOverRunnable r = new DragOverRunnable(event);
				try {
					r.execute();
				} catch (DatabaseLockedException dle) {
					// ignore
				}
				if (r.accepted) {
					// These markers are OR-ed onto the scroll and expand feedback that
					// DragOverRunnable has already set. A refused drop replaces all feedback with
					// NONE.
					switch (dropDirection) {
					case BEFORE:
						event.feedback |= DND.FEEDBACK_INSERT_BEFORE;
						break;
					case AFTER:
						event.feedback |= DND.FEEDBACK_INSERT_AFTER;
						break;
					case INSIDE:
						event.feedback |= DND.FEEDBACK_SELECT;
						break;
					default:
						break;
					}
					event.detail = DND.DROP_MOVE;
				} else {
					event.detail = DND.DROP_NONE;
					event.feedback = DND.FEEDBACK_NONE;
				}
			}

			// An INSIDE drop inserts relative to the target item. BEFORE and AFTER become a move,
			// with a flag that is true only for BEFORE. Drops with no data, no row or no Element
			// behind the row are ignored.
			public void drop(DropTargetEvent event) {

				if (event.data == null) {
					event.detail = DND.DROP_NONE;
					return;
				}

				TableItem dropItem = (TableItem) event.item;
				// if the drop was not on an item, do nothing
				if (dropItem == null) {
					return;
				}

				Element element = (Element) dropItem.getData();
				// if element information couldn't be retrieved, then do nothing
				if (element == null) {
					return;
				}
				Object item = element.getItem();

				if (dropDirection == DropDirection.INSIDE) {
					new InsertItemAction(item, AppController.get()).execute();
				} else {
					new MoveItemAction(item, dropDirection == DropDirection.BEFORE, AppController.get()).execute();
				}

			}

		});
	}

	protected void removeListeners() {
		AppController.get().getItemEvents().removeListener(itemListener);
		AppController.getDatabase().removeListener(databaseListener);
		AppPreferences.getInstance().removeStateListener(themeListener);
		AppController.get().getNavigator().removeListener(navigatorListener);
	}

	public void setTableFocus() {
		tableViewer.getControl().setFocus();
	}

	Control getTable() {
		return tableViewer.getTable();
	}

	Control getListControl() {
		return getTable();
	}

	public void refreshItems() {
		refreshViewer();
	}

	/**
	 * Listens for navigation changes and updates the shown location and selection
	 */
	class NavigatorListener implements NavigationListener {
		@Override
		public void onNavigate(final NavigationEvent event) {
			if (event.isLocationChange()) {
				showLocation(event.getLocation());
			}
			if (event.isItemChange() && (event.getSourceType() != SelectionAction.class)) {
				AppController.get().runTransaction(new TransactionAction() {
					public void run(final Transaction transaction) {
						updateSelection(event.getLocation(), transaction);
					}
				});
			}
		}
	}

	NavigatorListener navigatorListener = new NavigatorListener();

	/**
	 * Computes, inside a transaction, whether the pointer position allows a drop and sets the
	 * outer dropDirection. With a null transaction or no row under the pointer, accepted stays
	 * false.
	 */
	class DragOverRunnable extends TransactionalRunnable {

		private DropTargetEvent event;
		boolean accepted = false;

		public DragOverRunnable(DropTargetEvent event) {
			this.event = event;
		}

		@Override
		protected void runInTransaction(Transaction tx) {
			TableItem dropItem = (TableItem) event.item;
			// if the drop was not on an item, do nothing
			if (tx == null) {
				return;
			}
			if (dropItem == null) {
				return;
			}
			Element element = (Element) dropItem.getData();
			Object item = element.getItem();
			event.feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
			if (event.item != null) {
				// for determining drop location
				// Calculate Y position relative to parent table for dragOver event: event.y
				// relative to screen, then calc relative to table.
				Point loc = Display.getCurrent().map(null, tableViewer.getTable(), event.x, event.y);
				// Position of item in table;
				Rectangle itemBounds = dropItem.getBounds();
				Location location = AppController.get().getNavigator().getCurrent();
				// The row is split into thirds with integer division. For example, a row at y 40
				// with height 18 has its bounds at 46 and 52. A pointer at 44 means BEFORE, 50
				// means INSIDE and 55 means AFTER. Before and after are judged by the sibling
				// rules, inside by the inside rules, both against the navigator's current
				// location.
				if (loc.y < itemBounds.y + itemBounds.height / 3) { // upper 1/3
					dropDirection = DropDirection.BEFORE;
					accepted = SiblingDropRules.canDrop(item, location, tx);
				} else if (loc.y > itemBounds.y + 2 * itemBounds.height / 3) { // lower 1/3
					dropDirection = DropDirection.AFTER;
					accepted = SiblingDropRules.canDrop(item, location, tx);
				} else {
					dropDirection = DropDirection.INSIDE;
					accepted = InsideDropRules.canDrop(item, location, tx);
				}
			}
		}

	}

	/**
	 * The Element is adapted inside a transaction run through TransactionUtil, and its row is
	 * redrawn only afterwards. Any failure, whether in the transaction or the update, goes to the
	 * controller's error handler.
	 */
	private void updateItem(PropertyChangedEvent event, Location location) {
		UpdateItemTransaction txr = new UpdateItemTransaction(event);
		try {
			TransactionUtil.runTransaction(txr, false);
			tableViewer.update(txr.element, null);
		} catch (Exception ex) {
			AppController.get().handleError(ex);
		}
	}

	/**
	 * Adapts the event's item to its Element for the kind of the current input. The result is left
	 * in element for updateItem to read once the transaction has run.
	 */
	class UpdateItemTransaction implements TransactionWork {
		Element element;

		private final PropertyChangedEvent event;

		UpdateItemTransaction(PropertyChangedEvent event) {
			this.event = event;
		}

		@Override
		public void run(Transaction tx) {
			ElementAdapterService service = (ElementAdapterService) adapters.getAdapter(ElementAdapterService.class);
			Location input = (Location) tableViewer.getInput();
			element = service.adapt(event.item, input.getKind(), tx);
		}
	}
}
