package com.fensalix.bfolders.eclipse;

import com.fensalix.bfolders.eclipse.view.MainView;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The only perspective: the main view fills the window, without an editor area.
 */
public class Perspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		// Ratio 1.0 gives the view the whole window; false hides its title.
		layout.addStandaloneView(MainView.ID, false, IPageLayout.LEFT, 1.0f, layout.getEditorArea());
		layout.getViewLayout(MainView.ID).setCloseable(false);
		layout.getViewLayout(MainView.ID).setMoveable(false);
		// Fixed, so the user cannot rearrange the layout.
		layout.setFixed(true);
	}
}
