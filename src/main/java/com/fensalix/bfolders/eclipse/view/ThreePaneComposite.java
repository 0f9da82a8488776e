/*
 * Lays out a toolbar above a sash form that holds the folder tree, the item list and the item
 * details, and manages the sash weights. The weights live in a static array: loadWeights fills it
 * from a memento, initPanes applies it, disposing the sash captures into it, and saveWeights
 * writes it back. A navigator listener toggles today mode, during which fixed weights replace the
 * saved ones without being stored. Disposal unregisters that listener and disposes the adapter
 * registry.
 */
package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchPartSite;

import unnamed.AdapterRegistry;
import unnamed.AppController;
import unnamed.StateListener;

public class ThreePaneComposite extends Composite { 

    /**
     * Weights for the tree, the list and the details in today mode: the tree gets no space, the
     * list two thirds and the details one third.
     */
    private static final int[] todayWeights = new int[] { 0, 2, 1 };

	/**
	 * Static, so the weights outlive the composite and are shared by every instance; null means
	 * nothing has been loaded or captured.
	 */
	static int[] savedWeights;                                              

	/**
	 * Memento keys for the three weights, indexed in pane creation order.
	 */
	private static final String PANE2_KEY = "threepane2"; 
	private static final String PANE1_KEY = "threepane1"; 
	private static final String PANE0_KEY = "threepane0"; 

    private ItemListComposite     itemList;
	private FolderTreeComposite   folderTree;
	private ItemDetailsComposite itemDetails;
	
	private final AdapterRegistry adapters = new AdapterRegistry(AppController.getInstance());

	
	private SashForm sashForm;

	private ToolbarComposite toolbar;
	boolean todayMode;
	/**
	 * Entering today mode first captures the user's weights, so that leaving today mode can
	 * restore them instead of the today weights.
	 */
	final void updateLayout() {
		if (todayMode) {
			captureWeights();
			sashForm.setWeights(todayWeights);
		} else {
			applySavedWeights();
		}
	}

	/**
	 * Field initialisers run before the constructor body, so this listener exists when the
	 * constructor registers it with the navigator.
	 */
	private final StateListener stateListener = new TodayLayoutListener(this);

	
	public ThreePaneComposite(Composite parent, int style) {
		super(parent, style);
		
		setLayout(new GridLayout());
		
		toolbar = new ToolbarComposite(this, SWT.NONE);
		toolbar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		sashForm = new SashForm(this, SWT.NONE);
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		// Creation order fixes the child indices that every weights array refers to: tree, list,
		// details.
		folderTree = new FolderTreeComposite(sashForm, SWT.BORDER);
		itemList = new ItemListComposite(sashForm, SWT.BORDER);
		itemDetails = new ItemDetailsComposite(sashForm, SWT.BORDER);
		
		sashForm.setWeights(new int[] { 1, 1, 1 });
		
		addDisposeListener(new ThreePaneDisposeListener(this));
		
		AppController.getInstance().getNavigator().addListener(stateListener);
	}
	
	void initPanes(IWorkbenchPartSite site) {
		
		// The adapter service is registered before the list and the tree receive the registry in
		// their init calls.
		adapters.register(ElementAdapterService.class, new ElementAdapterService());

		toolbar.activate();
		itemList.init(site, adapters);
		itemDetails.initialize(site);
		folderTree.init(site, adapters);
		
		// Replaces the equal split from the constructor with any loaded weights; with none saved
		// the 1:1:1 split stays.
		applySavedWeights();
		
		// Captures the weights as the sash is torn down so that saveWeights can persist them. In
		// today mode this is skipped, so the forced today weights are not stored as the user's
		// choice.
		sashForm.addDisposeListener(new SashDisposeListener(this));
	}
	
	
	void resetWeights() {

		try {
			if (todayMode) {
				sashForm.setWeights(todayWeights);
			} else {
				sashForm.setWeights(new int[] { 333, 333, 333 });
			}
		} catch (Throwable e) {
			// failures to apply the weights are ignored
		}
	}

		
	// --- static methods for working with persistence of this composite -------------------------

	

	static void loadWeights(IMemento memento) { 
		// IMemento.getInteger returns null for a missing key and unboxing that throws, so any
		// missing key, or a null memento, ends in the catch and leaves savedWeights null.
		try {
			int weight0 = memento.getInteger(PANE0_KEY);
			int weight1 = memento.getInteger(PANE1_KEY);
			int weight2 = memento.getInteger(PANE2_KEY);
			
			savedWeights = new int[] { weight0, weight1, weight2 };
			
		} catch (Throwable e) {
			savedWeights = null;
		}
	}
	
	static void saveWeights(IMemento memento) {
		
		// With nothing saved, the keys are left out of the memento, so the next loadWeights yields
		// null.
		if (savedWeights != null) {
			memento.putInteger(PANE0_KEY, savedWeights[0]);
			memento.putInteger(PANE1_KEY, savedWeights[1]);
			memento.putInteger(PANE2_KEY, savedWeights[2]);
		}
		
	}
	
	
	private void applySavedWeights() {
		if (savedWeights != null) {
			sashForm.setWeights(savedWeights);
		}
	}
	
	final void captureWeights() {
		if (sashForm != null && !sashForm.isDisposed()) {
			int[] weights = sashForm.getWeights();			
			// Only a three-element result is kept, so savedWeights always has the one weight per
			// pane that setWeights expects.
			if (weights.length == 3) {
				savedWeights = weights;
			}
		}
	}
	
	
	// --- view management ----------------------------------------------------------
	
	public void refreshItems() {
		itemList.refreshItems();
	}
	
	public void refreshFolders() {
		folderTree.refreshFolders();		
	}

	
	Control getFolderTreeControl() {
		return folderTree.getTreeControl();
	}

	Control getItemListControl() {
		return itemList.getListControl();
	}
	
	public ItemListComposite getItemList() {
		return itemList;
	}
	
	public FolderTreeComposite getFolderTree() {
		return folderTree;
	}
	
	public void refreshItemList() {
		itemList.refreshItems();
	}
	
	// --- life cycle management -----------------------------------------
	
	protected void releaseListeners() {
		// Called from the composite's dispose listener; without the removal the navigator would
		// keep a reference to this disposed composite.
		getAdapters().dispose();
		AppController.getInstance().getNavigator().removeListener(stateListener);
	}

	public AdapterRegistry getAdapters() {
		return adapters;
	}



	public ToolbarComposite getToolbar() {
		return toolbar;
	}

}
