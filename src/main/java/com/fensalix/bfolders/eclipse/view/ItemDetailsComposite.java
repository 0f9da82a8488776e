/*
 * Shows the details of the navigator's current location: a header with icon, title, modified and
 * created times, a toolbar of edit, save and cancel commands, and a scrolled panel holding either
 * a message panel or an item panel. initialize must run after construction. It stores the part
 * site, fills the toolbar and registers database, navigator and preference listeners, each of
 * which ends in refresh, which updates the labels and then rebuilds the content. removeListeners
 * detaches those listeners. Database changes are batched: commits, rollbacks and sync starts set a
 * flag, and a refresh is queued only when the write lock is released with the flag set.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.bfolders.base.StateListener;
import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.bfolders.eclipse.utils.Icons;
import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.IDatabaseListener;
import com.fensalix.db.PropertyChangedEvent;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DataException;

import java.text.DateFormat;
import java.util.Date;

import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionInfo;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.menus.AbstractContributionFactory;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.services.IServiceLocator;

import unnamed.AppController;
import unnamed.AppPreferences;
import unnamed.BackgroundColors;
import unnamed.ContentPanel;
import unnamed.ContextLookup;
import unnamed.Flag;
import unnamed.Folder;
import unnamed.ForegroundColors;
import unnamed.ItemPanel;
import unnamed.Location;
import unnamed.LocationChange;
import unnamed.LocationConditions;
import unnamed.LocationListener;
import unnamed.Messages;
import unnamed.MessagePanel;
import unnamed.PlatformType;
import unnamed.TransactionTask;

public class ItemDetailsComposite extends Composite {

	/**
	 * Width in pixels passed to computeSize when fitting the content panel; the height follows
	 * from the content.
	 */
	private static final int WIDTH_HINT = 250;

	/**
	 * Menu location URI under which the toolbar contributions are registered and populated.
	 */
	private static final String TOOLBAR_ID = "toolbar:com.fensalix.bfolders.eclipse.view.MainView/itemDetails";

	NavigatorListener navigatorListener = new NavigatorListener();

	/**
	 * Structure and item changes rebuild both labels and content, while a metadata-only change
	 * refreshes just the header labels; when both structure and item are flagged, refresh runs
	 * twice.
	 */
	public class NavigatorListener implements LocationListener {

		@Override
		public void onLocationChanged(final LocationChange change) {

			final Location location = change.getLocation();

			AppController.getInstance().runInTransaction(new TransactionTask() {
				@Override
				public void run(Transaction tx) {
					if (change.isStructureChanged()) {
						refresh(location, tx);
					}

					if (change.isItemChanged()) {
						refresh(location, tx);
					}

					if (change.isMetadataChanged()) {
						updateLabels(location, tx);
					}

				}
			});
		}
	}

	IDatabaseListener databaseListener = new DatabaseListenerAdapter() {

		// Records that a database change happened since the last write-lock release.
		Flag flag = new Flag();

		@Override
		public void transactionCommitted() {
			flag.set();
		}

		@Override
		public void transactionRolledBack() {
			flag.set();
		}

		@Override
		public void syncSessionStarted(boolean busy) {
			flag.set();

		}

		@Override
		public void propertyChanged(PropertyChangedEvent event) {
			// An icon property change triggers a refresh only while the application is open, and a
			// template property change does so regardless; the location used is the navigator's
			// current one when the queued runnable executes, not the one at event time.
			if ((AppController.getInstance().isOpen() && event.propertyName == "jla:icn") || event.propertyName == "jla:tmpl") {
				AppController.getInstance().runLater(new Runnable() {
					@Override
					public void run() {
						Location location = AppController.getInstance().getNavigator().getCurrent();
						scheduleRefresh(location);
					}
				});
			}
		}

		@Override
		public void writeLockUnlocked() {
			// Releases with no recorded change are ignored, and getAndReset clears the flag, so
			// several commits before one release produce a single refresh.
			if (flag.getAndReset()) {
				// The write lock is released on the thread that held it, so the refresh goes to
				// the UI thread.
				AppController.getInstance().runLater(new Runnable() {
					@Override
					public void run() {
						Location location = AppController.getInstance().getNavigator().getCurrent();
						scheduleRefresh(location);
					}
				});
			}
		}

	};

	/**
	 * A preference change may alter colors, so colors are reapplied before the current location is
	 * reloaded.
	 */
	StateListener contentListener = new StateListener() {
		@Override
		public void onStateChanged() {
			applyColors();
			Location location = AppController.getInstance().getNavigator().getCurrent();
			scheduleRefresh(location);
		}

	};

	/**
	 * Panel currently inside the scroller; refreshContent disposes it before creating a
	 * replacement.
	 */
	ContentPanel content;
	private ScrolledComposite scroller = null;
	private Composite headerComposite = null;
	private ImageTextLabel titleLabel = null;
	private Label modifiedLabel = null;
	private Label createdLabel = null;
	private ToolBar toolBar = null;
	private ToolBarManager toolBarManager;
	private IWorkbenchPartSite partSite;
	/**
	 * Created lazily for the first item panel and disposed together with this composite.
	 */
	private MenuManager contextMenuManager;

	public ItemDetailsComposite(Composite parent, int style) {
		super(parent, style);

		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				if (contextMenuManager != null) {
					contextMenuManager.dispose();
				}
			}
		});

		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 5;
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;

		// The header is built before the scroller, so it is the first child and sits above it in
		// the single column.
		buildHeader();
		this.setLayout(gridLayout);
		buildScroller();
	}

	/**
	 * This method initializes headerComposite
	 *
	 */
	private void buildHeader() {
		GridData titleData = new GridData();
		titleData.horizontalAlignment = GridData.FILL;
		// Spanning two rows lets the title sit beside both date labels in the three-column header.
		titleData.verticalSpan = 2;
		titleData.heightHint = 30;
		titleData.grabExcessHorizontalSpace = true;

		GridData headerData = new GridData();
		headerData.horizontalAlignment = GridData.FILL;
		GridLayout headerLayout = new GridLayout();
		headerLayout.numColumns = 3;
		headerLayout.marginHeight = 0;
		headerLayout.verticalSpacing = 0;
		headerLayout.horizontalSpacing = 10;
		headerLayout.marginWidth = 0;
		headerComposite = new Composite(this, SWT.NONE);
		headerComposite.setLayout(headerLayout);
		headerComposite.setLayoutData(headerData);

		titleLabel = new ImageTextLabel(headerComposite, SWT.NONE);
		titleLabel.setLayoutData(titleData);
		// Placeholder text, replaced by updateLabels.
		titleLabel.setText("CLabel");

		modifiedLabel = new Label(headerComposite, SWT.NONE);
		modifiedLabel.setToolTipText(Messages.getMessage("itemDetailsComposite.tooltip.modified"));
		modifiedLabel.setText("Label");

		// Placed between the two date labels: with title and toolbar each spanning two rows, the
		// created label falls into the middle column beneath the modified label.
		buildToolBar();

		createdLabel = new Label(headerComposite, SWT.NONE);
		createdLabel.setToolTipText(Messages.getMessage("itemDetailsComposite.tooltip.created"));
		createdLabel.setText("Label");
	}

	/**
	 * Builds scroller.
	 */
	private void buildScroller() {
		GridData scrollerData = new GridData();
		scrollerData.grabExcessHorizontalSpace = true;
		scrollerData.horizontalAlignment = GridData.FILL;
		scrollerData.verticalAlignment = GridData.FILL;
		scrollerData.grabExcessVerticalSpace = true;
		scroller = new ScrolledComposite(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		scroller.setAlwaysShowScrollBars(false);
		scroller.setLayoutData(scrollerData);
		scroller.setExpandVertical(true);
		scroller.setExpandHorizontal(true);
		// Each vertical scroll step moves ten times the scrollbar's default increment.
		scroller.getVerticalBar().setIncrement(scroller.getVerticalBar().getIncrement() * 10);
	}

	/**
	 * This method initializes toolBar
	 *
	 */
	private void buildToolBar() {
		GridData toolbarData = new GridData();
		toolbarData.verticalSpan = 2;
		toolBar = new ToolBar(headerComposite, SWT.FLAT);
		toolBar.setLayoutData(toolbarData);
	}

	final void updateLabels(Location location, Transaction tx) {

		if (isDisposed()) {
			return;
		}

		// Defaults are empty text and no image, so a null location, transaction or item clears the
		// header.
		String title = "";
		String modified = "";
		String created = "";
		Image image = null;

		if (tx != null && location != null) {
			Object item = location.getItem();
			DateContext context = AppPreferences.getInstance().getDateContext();
			// Folders show only name and icon, and their date labels stay blank.
			if (item instanceof Folder) {
				title = ItemNames.getName(item, tx, PlatformType.DESKTOP);
				image = Icons.getImage(item, context, tx);
			} else if (item != null) {

				String name = ItemNames.getName(item, tx, PlatformType.DESKTOP);

				// A modified item gets a leading "* ", and a new or edited item then adds the
				// matching command label before its name, e.g. an edited, modified item named
				// Notes reads "* " + edit label + " Notes".
				if (location.isModified()) {
					title += "* ";
				}

				if (tx.isNew(item)) {
					title += Messages.getMessage("cmd.newItem.label") + " " + name;
				} else if (location.isEditing()) {
					title += Messages.getMessage("cmd.edit.name") + " " + name;
				} else {
					title = name;
				}

				long modTime = tx.getModificationTime(item);
				long creTime = ContextLookup.getCreated(item, tx);

				int dateStyle = DateFormat.MEDIUM;
				int timeStyle = DateFormat.SHORT;
				// Uses the default locale with a medium date and short time; both times are passed
				// to Date as epoch milliseconds.
				DateFormat format = DateFormat.getDateTimeInstance(dateStyle, timeStyle);
				modified = format.format(new Date(modTime));
				created = format.format(new Date(creTime));

				image = Icons.getImage(item, context, tx);
			}
		}

		titleLabel.setImage(image);
		titleLabel.setText(title);
		modifiedLabel.setText(modified);
		createdLabel.setText(created);
		// Relayout is needed because the new texts change the label widths.
		headerComposite.layout();

	}

	/**
	 * The manager is created once and registered with the part site so contributions can fill it;
	 * later calls only create another menu for the scroller from the same manager.
	 */
	private Menu getContextMenu(Location location) {

		if (contextMenuManager != null) {
			return contextMenuManager.createContextMenu(scroller);
		}

		contextMenuManager = new MenuManager("");

		// The menu is emptied each time it is shown so contributions are rebuilt for the current
		// state.
		contextMenuManager.setRemoveAllWhenShown(true);

		partSite.registerContextMenu("com.fensalix.bfolders.itemDetails", contextMenuManager, null);

		return contextMenuManager.createContextMenu(scroller);

	}

	protected void applyColors() {
		headerComposite.setBackground(BackgroundColors.getBackground());
		headerComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		scroller.setBackground(BackgroundColors.getBackground());
		toolBar.setBackground(BackgroundColors.getBackground());
		createdLabel.setForeground(ForegroundColors.getMuted());
		modifiedLabel.setForeground(ForegroundColors.getForeground());
		titleLabel.setForeground(ForegroundColors.getForeground());
		this.setBackground(BackgroundColors.getBackground());
	}

	private void refreshContent(Location location, Transaction tx) {

		if (isDisposed()) {
			return;
		}

		// The old panel is disposed first, so the scroller never holds a disposed control; this
		// also runs when the new location or transaction is null, leaving the scroller empty.
		if (content != null) {
			content.dispose();
			content = null;
			scroller.setContent(null);
		}

		if (location == null || tx == null) {
			return;
		}

		try {
			Object item = location.getItem();

			// Folders and empty locations get a message panel, and only real items get an item
			// panel with the context menu.
			if (item == null || (item instanceof Folder)) {
				content = new MessagePanel(scroller, location);
				scroller.setContent(content);
				return;
			}

			Menu menu = getContextMenu(location);

			content = new ItemPanel(scroller, menu, partSite);
			scroller.setContent(content);
			content.load(item, location, tx);

			// Sized once right after loading, and the paint listener below handles later growth.
			fitContent();

			// GTK brings a zoomed font in over a few frames, so the panel is fitted again whenever a
			// one-line value has grown taller than its row; no value stays clipped.
			Listener refit = new Listener() {
				public void handleEvent(Event event) {
					Control value = (Control) event.widget;
					// A preferred height above the actual height means the text is clipped, e.g. a
					// 20-pixel row whose text now wants 24 pixels triggers a refit.
					if (value.computeSize(SWT.DEFAULT, SWT.DEFAULT).y > value.getSize().y) {
						fitContent();
					}
				}
			};
			for (Control child : content.getChildren()) {
				// Only direct children that are single-line Text controls get the listener.
				if (child instanceof Text && (child.getStyle() & SWT.SINGLE) != 0) {
					child.addListener(SWT.Paint, refit);
				}
			}

			if (location.isEditing()) {
				content.startEditing();
			}

		} catch (DataException e) {
			// Data errors go to the controller's handler, and whatever content was already set
			// stays in the scroller.
			AppController.getInstance().handleThrowable(e);
		}
	}

	private void fitContent() {
		// Width is fixed at WIDTH_HINT and the height computed; the same extent becomes the
		// scroller's minimum size, so scrollbars appear once the viewport is smaller.
		Point extent = content.computeSize(WIDTH_HINT, SWT.DEFAULT);

		content.setSize(extent);

		scroller.setMinSize(extent);

		scroller.layout(true, true);
	}

	/**
	 * Must be called once after construction, before any item panel is built, because
	 * getContextMenu and ItemPanel use partSite.
	 */
	void initialize(IWorkbenchPartSite partSite) {

		this.partSite = partSite;

		toolBarManager = new ToolBarManager(toolBar);

		CommandContributionItemParameter saveParams = new CommandContributionItemParameter(partSite, "saveCI", "com.fensalix.bfolders.save",
				CommandContributionItem.STYLE_PUSH);
		saveParams.tooltip = Messages.getMessage("cmd.save.name") + " ";
		saveParams.icon = Activator.getImageDescriptor("icons/stock/Checked__Green_il_24.png");
		final CommandContributionItem saveCI = new CommandContributionItem(saveParams);

		CommandContributionItemParameter cancelParams = new CommandContributionItemParameter(partSite, "cancelCI", "com.fensalix.bfolders.cancelEdit",
				CommandContributionItem.STYLE_PUSH);
		cancelParams.tooltip = Messages.getMessage("cmd.cancel.name");
		cancelParams.icon = Activator.getImageDescriptor("icons/stock/Close__Blue_il_24.png");
		final CommandContributionItem cancelCI = new CommandContributionItem(cancelParams);

		CommandContributionItemParameter editParams = new CommandContributionItemParameter(partSite, "editCI", "com.fensalix.bfolders.edit",
				CommandContributionItem.STYLE_PUSH);
		editParams.tooltip = Messages.getMessage("cmd.edit.name");
		editParams.icon = Activator.getImageDescriptor("icons/stock/Pencil3_c_24.png");
		final CommandContributionItem editCI = new CommandContributionItem(editParams);

		// collectExpressionInfo declares the location variable, so the visibility is evaluated
		// again when that variable changes; edit needs a selected item, while save and cancel need
		// an editing location.
		final Expression itemSelected = new Expression() {
			@Override
			public void collectExpressionInfo(ExpressionInfo info) {
				super.collectExpressionInfo(info);
				info.addVariableNameAccess("com.fensalix.bfolders.location");
			}

			@Override
			public EvaluationResult evaluate(IEvaluationContext ctx) {
				Location location = (Location) ctx.getVariable("com.fensalix.bfolders.location");
				return EvaluationResult.valueOf(LocationConditions.isItemSelected(location));
			}
		};

		final Expression editable = new Expression() {
			@Override
			public void collectExpressionInfo(ExpressionInfo info) {
				super.collectExpressionInfo(info);
				info.addVariableNameAccess("com.fensalix.bfolders.location");
			}

			@Override
			public EvaluationResult evaluate(IEvaluationContext ctx) {
				Location location = (Location) ctx.getVariable("com.fensalix.bfolders.location");
				return EvaluationResult.valueOf(location != null && location.isEditing());
			}
		};

		IMenuService service = this.partSite.getService(IMenuService.class);
		AbstractContributionFactory contributionFactory = new AbstractContributionFactory(TOOLBAR_ID, null) {
			public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions) {
				additions.addContributionItem(editCI, itemSelected);
				additions.addContributionItem(saveCI, editable);
				additions.addContributionItem(cancelCI, editable);
			}
		};

		// The factory is registered only for the populate call and removed right after it.
		service.addContributionFactory(contributionFactory);
		service.populateContributionManager(toolBarManager, TOOLBAR_ID);
		service.removeContributionFactory(contributionFactory);
		toolBarManager.update(true);

		// removeListeners undoes these three registrations.
		AppController.getDatabase().addListener(databaseListener);

		AppController.getInstance().getNavigator().addListener(navigatorListener);

		AppPreferences.getInstance().addStateListener(contentListener);

		applyColors();

		// The first fill uses the location that is current at initialization.
		scheduleRefresh(AppController.getInstance().getNavigator().getCurrent());

	}

	final void removeListeners() {
		AppPreferences.getInstance().removeStateListener(contentListener);
		AppController.getInstance().getNavigator().removeListener(navigatorListener);
		AppController.getDatabase().removeListener(databaseListener);
	}

	final void scheduleRefresh(final Location location) {
		// Runs refresh in a transaction obtained from the controller, for callers that do not
		// already hold one.
		AppController.getInstance().runInTransaction(new TransactionTask() {
			@Override
			public void run(Transaction tx) {
				refresh(location, tx);
			}
		});
	}

	final void refresh(Location location, Transaction tx) {
		// Labels come before content, and both steps return early once the composite is disposed.
		updateLabels(location, tx);
		refreshContent(location, tx);
	}

}
