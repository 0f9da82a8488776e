/*
 * Sets up the main workbench window and keeps a system-tray icon in step with the tray setting in
 * AppPreferences. The constructor registers a TrayUpdateListener, so each preference state change
 * calls refreshTray, which creates or removes the icon. postWindowOpen syncs the tray once and
 * then builds the status-line view. dispose unregisters the listener, removes the icon and its
 * image, and disposes the status-line view. The most recently constructed advisor is kept in a
 * static field for getInstance.
 */
package unnamed;

import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.bfolders.eclipse.view.StatusLineView;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.progress.ProgressRegion;

public class BfoldersWindowAdvisor extends WorkbenchWindowAdvisor {

	private Image image;
	private TrayItem trayItem;
	/**
	 * Overwritten by every constructor call, so getInstance returns the latest advisor, or null
	 * before any has been built.
	 */
	private static BfoldersWindowAdvisor instance;

	private StatusLineView statusLineView;

	private Control control;

	private ProgressRegion progressRegion;

	/**
	 * Built during field initialisation, before the constructor body runs, so the listener already
	 * exists when the constructor registers it.
	 */
	private final TrayUpdateListener trayListener = new TrayUpdateListener(this);

	public BfoldersWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
		instance = this;
		// Each advisor registers its own listener, so any settings state change re-syncs the tray;
		// dispose removes it.
		AppPreferences.getInstance().addStateListener(trayListener);
	}

	
	public static BfoldersWindowAdvisor getInstance(){
		return instance;
	}

	@Override
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new MenuBarAdvisor(configurer);
	}

	public void createWindowContents(Shell shell) {

	}


	@Override
	public void dispose() {
		// The listener is removed before the tray item, so a later state change cannot call
		// refreshTray and rebuild an icon on a disposed window.
		AppPreferences.getInstance().removeStateListener(trayListener);
		disposeTrayItem();

		// Null when postWindowOpen never ran.
		if (statusLineView != null) {
			statusLineView.dispose();
		}
		super.dispose();
	}

	@Override
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setInitialSize(new Point(1200, 800));
		configurer.setShowCoolBar(true);
		configurer.setShowMenuBar(true);
		configurer.setShowStatusLine(true);
		configurer.setShowProgressIndicator(true);
	}

	public IStatusLineManager getStatusLineManager() {
		return getWindowConfigurer().getActionBarConfigurer().getStatusLineManager();
	}

	@Override
	public void postWindowOpen() {
		super.postWindowOpen();
		refreshTray();
		statusLineView = new StatusLineView();
	}

	/**
	 * Creating is idempotent because createTrayItem returns early when an item exists. With the
	 * tray disabled and no item, nothing happens.
	 */
	final void refreshTray() {
		if (AppPreferences.getInstance().isTrayEnabled()) {
			createTrayItem();
		} else if (!AppPreferences.getInstance().isTrayEnabled() && trayItem != null) {
			disposeTrayItem();
		}
	}

	/**
	 * Hides to the tray through AppLifecycle only when neither Application.IS_COCOA nor
	 * Application.IS_GTK is set.
	 */
	void closeWindow(IWorkbenchWindow window) {
		if (Application.IS_COCOA || Application.IS_GTK) {
			throw new Error();
		}
		AppLifecycle.getInstance().hideToTray();
	}

	private void createTrayItem() {
		if (trayItem != null) {
			return;
		}
		IWorkbenchWindow window = getWindowConfigurer().getWindow();
		Tray tray = window.getShell().getDisplay().getSystemTray();
		// SWT returns null where the platform has no system tray; trayItem then stays null, so a
		// later refreshTray tries again.
		if (tray == null) {
			return;
		}
		trayItem = new TrayItem(tray, SWT.NONE);

		// The image holds an OS resource owned by this advisor and is released in disposeTrayItem
		// together with the item.
		image = Activator.getImageDescriptor("icons/breafcase16.png").createImage();

		trayItem.setImage(image);
		trayItem.setToolTipText(Messages.getMessage("applicationWorkbenchWindowAdvisor.tooltip.bfolders"));
		// Default selection on the icon goes to TrayClickListener; a menu request goes to
		// TrayWindowListener with this window.
		trayItem.addListener(SWT.DefaultSelection, new TrayClickListener(this));
		trayItem.addListener(SWT.MenuDetect, new TrayWindowListener(this, window));
	}

	private void disposeTrayItem() {
		if (trayItem != null) {
			// image is set whenever trayItem is, because both are created together; clearing both
			// lets createTrayItem build them again.
			image.dispose();
			trayItem.dispose();
			image = null;
			trayItem = null;
		}
	}

}
