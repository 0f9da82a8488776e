/*
 * Builds the view's top row: a contributed toolbar, a read-only info line describing the current
 * folder and item, a separator, and a search field with an item type combo and a button.
 * Construction only creates the widgets; activate must follow to populate the toolbar, fill the
 * combo, register the navigator and database listeners and show the first info line. Listener
 * callbacks come back through updateInfo and updateEnabled, and disposal runs deactivate to
 * unregister them and release the menu contributions.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.db.Transaction;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.IMenuService;

import unnamed.AppController;
import unnamed.ImageLoader;
import unnamed.Messages;
import unnamed.StateListener;
import unnamed.State;

public class ToolbarComposite extends Composite {
	
	/**
	 * Sentinel combo element meaning every item type; performSearch turns it into a null type.
	 */
	final static String ALL_TYPE = "all";
	
	private Text infoText;
	
	private ToolBar toolBar;
	Text searchText;
	private Combo typeCombo;
	private ComboViewer typeViewer;
	private ToolBarManager toolBarManager;
	private Label separator;
	private Button searchButton;
	
	StateListener stateListener = new ToolbarStateListener(this);
	private final ToolbarLogoutListener databaseListener = new ToolbarLogoutListener(this);




	

	public ToolbarComposite(Composite parent, int style) {
		super(parent, style);
		
		// Six columns, one for each child created below, so every control sits in a single row.
		GridLayout layout = new GridLayout(6, false);
		layout.marginWidth = 2;
		layout.marginHeight = 0;
		setLayout(layout);
		
		toolBar = new ToolBar(this, SWT.FLAT);
		
		infoText = new Text(this, SWT.BORDER);

		// only center vertically
		GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1);
		// The negative indent pulls the info line four pixels toward the toolbar.
		gd.horizontalIndent = -4; 
		infoText.setLayoutData(gd);
		infoText.setEditable(false);
		
		separator = new Label(this, SWT.SEPARATOR | SWT.VERTICAL);
		GridData separatorData = new GridData(SWT.END, GridData.CENTER, false, false, 1, 1);
		separatorData.heightHint = 35;
		separator.setLayoutData(separatorData);
		
		searchText = new Text(this, SWT.BORDER | SWT.SEARCH);
		searchText.addKeyListener(new SearchKeyListener(this));

		GridData searchgd = new GridData(GridData.FILL, GridData.CENTER, false, false, 1, 1);
		searchgd.widthHint = 250;
		searchText.setLayoutData(searchgd);
		
		typeViewer = new ComboViewer(this, SWT.READ_ONLY);
		typeCombo = (Combo) typeViewer.getControl();
		typeCombo.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false, 1, 1));
		
		searchButton = new Button(this, SWT.NONE);
		searchButton.addSelectionListener(new SearchButtonListener(this));
		
		searchButton.setImage(ImageLoader.getImage("com.fensalix.bfolders.eclipse", "icons/stock/Magnifier1_il_16.png"));
		
		typeViewer.setLabelProvider(new SearchItemTypeLabelProvider());
		typeViewer.setContentProvider(new SearchItemTypeContentProvider());
	}
	




	protected void performSearch() {
		
		IStructuredSelection selection = (IStructuredSelection) typeViewer.getSelection();
		String type = (String) selection.getFirstElement();
		// Mapping the sentinel to null asks for a search across all types; an empty selection also
		// leaves type null.
		if (ALL_TYPE.equals(type)) {
			type = null;
		}
		
		String query = searchText.getText();
		
		AppController.getInstance().search(query, type);
		
		
	}



	public void activate() {
		// populateToolBar returns early once a manager exists, so a repeated activation does not
		// contribute twice.
		populateToolBar();

		searchText.setMessage(Messages.getMessage("cmd.search.name"));

		// The content provider ignores its input, so any object serves to make the viewer fetch
		// the elements.
		typeViewer.setInput(new Object());		
		// Index 0 is the all-types sentinel, so searches start across every type.
		typeViewer.getCombo().select(0);

		addDisposeListener(new ToolbarDisposeListener(this));
		
		
		AppController.getInstance().getNavigator().addListener(stateListener);
		
		searchText.addFocusListener(new SearchFocusListener(this));
		
		AppController.getDatabase().addListener(databaseListener);


		// Fills the info line once for the current state; later updates come from the state
		// listener.
		AppController.getInstance().runInTransaction(new InitialInfoLineUpdate(this));
		
		layout();
		
		// Matches the enablement to the state that is current at activation.
		updateEnabled(AppController.getInstance().getNavigator().getCurrent());

	}




	protected void deactivate() {
		AppController.getInstance().getNavigator().removeListener(stateListener);
		AppController.getDatabase().removeListener(databaseListener);
		// Disposing the view releases this composite without calling its dispose method.
		releaseMenuContributions();
	}
	
	final void updateEnabled(State state) {
		if (isDisposed()) {
			return;
		}
		// Search stays disabled while the navigator has no current state.
		searchButton.setEnabled(state != null);
		searchText.setEnabled(state != null);
		typeViewer.getCombo().setEnabled(state != null);
	}


	@Override
	public void dispose() {
		// A later release from deactivate returns early, because the first release nulls the
		// manager.
		releaseMenuContributions();
		
		super.dispose();
	}

	private void releaseMenuContributions() {
		if (toolBarManager == null) {
			return;
		}
		
		IMenuService menuService = PlatformUI.getWorkbench().getService(IMenuService.class);
		menuService.releaseContributions(toolBarManager);
		
		toolBarManager = null;

		
	}

	private void populateToolBar() {
		if (toolBarManager != null) {
			return;
		}
		toolBarManager = new ToolBarManager(toolBar);
		
		IMenuService menuService = PlatformUI.getWorkbench().getService(IMenuService.class);
		// Fills the toolbar from the menu contributions registered under this location URI.
		menuService.populateContributionManager(toolBarManager, "toolbar:com.fensalix.bfolders.main");
	}



	public void focusSearch() {
		searchText.setFocus();
	}

	final void updateInfo(State state, Transaction txn) {
		// Guards against callbacks, such as the logout reset, that arrive after the composite is
		// disposed.
		if (isDisposed()) {
			return;
		}
		// Without a transaction or a state the line is cleared; ToolbarLogoutReset relies on this
		// by passing a null transaction.
		if (txn != null && state != null) {
			StringBuilder sb = new StringBuilder();
			ItemNames.appendDescription(state.getFolder(), state.getItem(), true, true, txn, sb);
			infoText.setText(sb.toString());
		} else {
			infoText.setText("");
		}

	}


}
