/*
 * Runs application startup and shutdown on the Eclipse workbench and hands each phase to the
 * AppLifecycle singleton. It creates a BfoldersWindowAdvisor for each window and turns on saving
 * and restoring of workbench state. preStartup sets a Windows banner font, creates AppLifecycle,
 * runs StartupHelper and routes JFace logging to StatusLogger. postStartup then starts
 * AppLifecycle with the workbench and removes one preference page. Shutdown proceeds only after
 * AppLifecycle confirms it and ends with its cleanup. Event-loop exceptions and workbench status
 * reports go to AppLifecycle.handleError and a single ErrorStatusHandler.
 */
package unnamed;

import com.fensalix.bfolders.eclipse.Application;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.Policy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.statushandlers.AbstractStatusHandler;

/**
 * Manages application startup and lifecycle
 * 
 */
public class BfoldersWorkbenchAdvisor extends WorkbenchAdvisor {

	public static final String perspectiveId = "com.fensalix.bfolders.eclipse.perspective";

	/**
	 * One handler instance is created with the advisor and returned on every call to
	 * getWorkbenchErrorHandler.
	 */
	private AbstractStatusHandler statusHandler = new ErrorStatusHandler();

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new BfoldersWindowAdvisor(configurer);
	}

	
	/**
	 * Overridden to make this method public.
	 */
	@Override
	public IWorkbenchConfigurer getWorkbenchConfigurer() {
		return super.getWorkbenchConfigurer();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.application.WorkbenchAdvisor#initialize(org.eclipse.ui.application.IWorkbenchConfigurer)
	 */
	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);
		// With this on, the workbench stores window and part state at exit and restores it at the
		// next start.
		configurer.setSaveAndRestore(true);
	}

	public String getInitialWindowPerspectiveId() {
		return perspectiveId;
	}

	@Override
	public void preStartup() {
		super.preStartup();

		/* 
		 * On win32 use Verdana Bold as the banner font
		 */
		if( Application.IS_WIN32 ){
			try {
				FontData fontData = new FontData("Verdana Bold",10,SWT.NORMAL); 
				// Putting the font under BANNER_FONT replaces what the JFace font registry returns
				// for that key across the application.
				JFaceResources.getFontRegistry().put(JFaceResources.BANNER_FONT,new FontData[]{fontData});
			} catch (Throwable t){
				// swallow exception, we just won't use this font
			}
		}

		// Called only to create the singleton before StartupHelper and the later lifecycle calls
		// run.
		AppLifecycle.getInstance();

		StartupHelper.initialize();
		
		Policy.setLog(new StatusLogger(this));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.application.WorkbenchAdvisor#preShutdown()
	 */
	@Override
	public boolean preShutdown() {
		// Returning false vetoes the shutdown, so the workbench keeps running.
		return AppLifecycle.getInstance().confirmShutdown();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.application.WorkbenchAdvisor#postShutdown()
	 */
	@Override
	public void postShutdown() {
		// Cleanup runs before the superclass's own post-shutdown work.
		AppLifecycle.getInstance().cleanup();

		super.postShutdown();
	}

	@Override
	public void postStartup() {
		super.postStartup();
		IWorkbench workbench = getWorkbenchConfigurer().getWorkbench();
		AppLifecycle.getInstance().start(workbench);
		// Drops this page by its id from the preference manager after startup, so the preferences
		// dialog does not list it.
		PlatformUI.getWorkbench().getPreferenceManager().remove("com.fensalix.bfolders.eclipse.preferences.keyBindings");
	}

	/**
	 * Replaces the workbench's default handling of exceptions thrown in the UI event loop.
	 */
	public void eventLoopException(Throwable exception) {
		AppLifecycle.getInstance().handleError(exception);
	}
	
	@Override
	public synchronized AbstractStatusHandler getWorkbenchErrorHandler() {
        return statusHandler;
    }

}
