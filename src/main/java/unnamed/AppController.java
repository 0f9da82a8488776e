package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.bfolders.base.EventHandler;
import com.fensalix.bfolders.base.InputListener;
import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.bfolders.base.ClipboardService;
import com.fensalix.bfolders.base.ValueListener;
import com.fensalix.bfolders.base.ViewState;
import com.fensalix.bfolders.eclipse.view.StatusLineView;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Log;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.services.ISourceProviderService;

/**
 * The controller of the Eclipse front end, the one program-wide controller: it runs work on the
 * SWT display and on Eclipse jobs, shows JFace dialogs, and opens the session at start-up.
 */
public class AppController extends BaseController {

    static {
        // Every job is made through these, so they are set before the first one.
        BaseJob.jobFactory = new EclipseJobFactory();
        BaseJob.ruleManager = EclipseRuleManager.getInstance();
    }

    /** The prompt on screen, if any; SessionCloser closes it when the session ends. */
    PromptDialog activeDialog;

    /**
     * Kept so that inUi and read can tell whether the current thread is this display's thread.
     */
    private final Display display = Display.getDefault();

    private final NavigationModel navigator;

    private final OperationHistoryService history = new OperationHistoryService();

    private final LicenseManager licenseManager = new LicenseManager();

    private final LocalServer browserIntegration = new LocalServer();

    private final DragState dragState = new DragState();

    private final AutoSaveTimer autoSaveTimer = new AutoSaveTimer(this);

    /** Copies to the clipboard and clears it later; its idle timer is the autosave timer. */
    private final ClipboardHelper clipboard = new ClipboardHelper(this, autoSaveTimer);

    /**
     * Volatile: the input filters write it on the UI thread, while getLastActivityTime may read it
     * from any thread.
     */
    private volatile long lastActivityTime = System.currentTimeMillis();

    /** Failed logins since the last successful one. */
    private volatile int failedLogins;

    /** Progress dialogs open; while there are any, idle tasks wait in idleTasks. */
    private int busy;

    /**
     * Also the lock that guards busy.
     */
    private final List idleTasks = new ArrayList();

    /**
     * Guards openSession against re-entry from events dispatched inside its own prompt loop.
     */
    private boolean prompting;

    private boolean closing;

    /** The thread in saveWithMonitor, if any. */
    private volatile Thread saving;

    AppController() {
        super(true, PlatformType.DESKTOP);
        AppPreferences.getInstance();
        navigator = new NavigationModel();
        // An edit ended by autosave leaves editing mode too; save, lock and exit see to it
        // themselves.
        store.addListener(e -> {
            if (Thread.currentThread() != saving)
                runOnUiThread(() -> {
                    // Checked again on the UI thread, since an edit may have started between
                    // posting and running.
                    if (store.getCurrent() == null)
                        navigator.setEditing(false);
                });
        });
        itemTracker = new ItemTracker();
        Log.setProvider(new ActivatorLogProvider(this));
        registerService(ClipboardService.class, clipboard);
        // A template or context picked in the details is written at once; no pending value may undo it.
        registerService(SelectionService.class, (SelectionService) () -> {
            StoreContext edit = store.getCurrent();
            if (edit != null) {
                edit.remove(ItemType.TEMPLATE);
                edit.remove(ItemType.CONTEXT);
            }
        });
    }

    public static AppController get() {
        // Throws ClassCastException if the base instance is not an AppController.
        return (AppController) BaseController.getInstance();
    }

    public static AppController getInstance() {
        return get();
    }

    public static AppController getDefault() {
        return get();
    }

    // ///////////////////////////////////////////////////////
    // Lifecycle
    // ///////////////////////////////////////////////////////

    /**
     * Runs once the workbench has started: watches user activity, starts the services and opens
     * the session.
     */
    public void start(IWorkbench workbench) {
        // Display filters see input for every widget, so any key or click anywhere counts as
        // activity.
        display.addFilter(SWT.KeyDown, e -> lastActivityTime = System.currentTimeMillis());
        display.addFilter(SWT.MouseDown, e -> lastActivityTime = System.currentTimeMillis());
        workbench.getService(ISourceProviderService.class).getSourceProvider(ISources.ACTIVE_CONTEXT_NAME)
                .addSourceProviderListener(new ContextChangeListener(this));
        initialize();
        licenseManager.reloadLicense();
        browserIntegration.start();
        // Posted, so start returns before the modal password loop begins.
        runLater(this::openSession);
    }

    /**
     * Asks for the password until the session opens. With no database file a new password, given
     * twice, creates the database. Cancel quits; at the attempt limit LoginRetryNotifier closes.
     */
    void openSession() {
        // A second call while prompting, or during shutdown, does nothing.
        if (prompting || closing)
            return;
        prompting = true;
        try {
            // failedLogins is updated through setFailedLogins; once it reaches the limit the loop
            // ends without logging in.
            while (!closing && !database.isLoggedInLocally()
                    && failedLogins < AbstractSettings.getInstance().getLoginAttempts()) {
                boolean create = !database.isExisting();
                String password = prompt(create ? "Enter a password for the new database:"
                        : "Enter the password of the database:", "", true);
                // Cancel at any prompt quits the program.
                if (password == null)
                    closing = true;
                else if (!create)
                    handleRequest(new LoginOperation(password), null);
                else if (password.equals(prompt("Enter the new password again:", "", true)))
                    handleRequest(new CreateDatabaseOperation(password), null);
                else
                    showError("The passwords do not match.");
                // What the attempt reported is shown before the next prompt.
                while (display.readAndDispatch())
                    ;
            }
        } finally {
            // Reset in finally, so a failing dialog cannot block every later prompt.
            prompting = false;
        }
        // If onShutdown set closing while the prompt was open, it left the close to this point.
        if (closing)
            PlatformUI.getWorkbench().close();
        else if (database.isLoggedInLocally())
            onSessionOpened();
    }

    /**
     * After each login: the last open folder comes back; the first one also starts sync and runs
     * the upgrade steps.
     */
    private void onSessionOpened() {
        new LastFolderOpener(navigator).open();
        // viewState is null only before the first login, so sync and upgrade run once per program
        // run.
        if (viewState == null) {
            viewState = new DesktopSyncController(this);
            viewState.start();
            new UpgradeManager(this).checkUpgrade();
        }
    }

    @Override
    public void onLoggedOut() {
        inUi(() -> {
            // Base logout first, then the session's dialogs close, and only then is the password
            // asked again.
            super.onLoggedOut();
            new SessionCloser(this).run();
            // During shutdown confirmShutdown has set closing, so the logout does not reopen the
            // prompt.
            if (!closing)
                openSession();
        });
    }

    /**
     * Saves and logs out before the workbench closes; a failure is shown and vetoes the shutdown.
     */
    public boolean confirmShutdown() {
        // Set before logging out, so the onLoggedOut this triggers does not open a new prompt.
        closing = true;
        try {
            new LogOutJob(this, CMsg.getString("baseController.lockingDatabase")).runTask(new NullProgressMonitor());
            return true;
        } catch (RuntimeException e) {
            // Cleared on failure, so a later logout prompts again.
            closing = false;
            handleError(e);
            return false;
        }
    }

    public void cleanup() {
        if (viewState != null)
            viewState.stop();
        browserIntegration.stop();
    }

    public void prepareLogOut(IProgressMonitor monitor, boolean sync) {
        saveWithMonitor(monitor, sync);
    }

    /**
     * Also stores the open folder (before each logout too), so the next login restores it.
     */
    @Override
    public void saveWithMonitor(IProgressMonitor monitor, boolean sync) {
        // Marks this thread so the store listener ignores the changes made by this save.
        saving = Thread.currentThread();
        try {
            super.saveWithMonitor(monitor, sync);
        } finally {
            saving = null;
        }
        // The open folder is stored in its own transaction after the base save has finished.
        TransactionUtil.runTransaction(new TransactionWork() {
            public void run(Transaction tx) {
                navigator.saveState(tx);
            }
        }, false);
    }

    /**
     * Reached through closeDatabase. Logged in, the user has confirmed Delete database: the file
     * is deleted and a new password asked. Not logged in, the login attempt limit is reached: the
     * program closes.
     */
    @Override
    protected void onShutdown() {
        if (database.isLoggedInLocally()) {
            try {
                database.logOut(TRANSACTION_TIMEOUT_MS);
                // The file is the storage directory plus "database" plus the extension constant.
                File file = new File(database.getStorageDir(), "database" + DATABASE_FILE_EXTENSION);
                // File.delete reports failure by returning false, not by throwing.
                if (!file.delete())
                    showError("Cannot delete " + file);
            } catch (RuntimeException e) {
                handleThrowable(e);
            }
        } else {
            closing = true;
            // While a prompt is open, openSession sees closing and closes the workbench itself.
            if (!prompting)
                PlatformUI.getWorkbench().close();
        }
    }

    /**
     * Replaces the database with the backup in the file; the session closes and the password of
     * the backup is asked next.
     */
    @Override
    public void restoreBackup(File file) {
        try {
            database.restoreBackup(file);
        } catch (RuntimeException e) {
            handleThrowable(e);
        }
        // The password is asked again even when the restore failed.
        runLater(this::openSession);
    }

    public void prepareUpgrade() {
        saveAll();
    }

    public StartupHelper getSetupHelper() {
        return new StartupHelper();
    }

    /** The failed-login count. */
    @Override
    public void setFailedLogins(int count) {
        failedLogins = count;
    }

    @Override
    public int getFailedLogins() {
        return failedLogins;
    }

    // ///////////////////////////////////////////////////////
    // Threads
    // ///////////////////////////////////////////////////////

    /** Runs the task now when on the UI thread, else posts it there. */
    private void inUi(Runnable task) {
        // Compared with this controller's display, not just any display.
        if (Display.getCurrent() == display)
            task.run();
        else
            runOnUiThread(task);
    }

    @Override
    public void runOnUiThread(Runnable task) {
        // Once the display is disposed, tasks are dropped rather than letting asyncExec throw.
        if (!display.isDisposed())
            display.asyncExec(task);
    }

    public void runInUiThread(Runnable task) {
        runOnUiThread(task);
    }

    public void runLater(Runnable task) {
        runOnUiThread(task);
    }

    public void asyncExec(Runnable task) {
        runOnUiThread(task);
    }

    /** Posts the task to the UI thread once no progress dialog is open. */
    @Override
    public void runWhenIdle(Runnable task) {
        synchronized (idleTasks) {
            if (busy > 0) {
                idleTasks.add(task);
                return;
            }
        }
        runOnUiThread(task);
    }

    private void setBusy(boolean more) {
        List tasks;
        synchronized (idleTasks) {
            busy += more ? 1 : -1;
            // Nested dialogs: only the last one closing flushes the queue. For example, busy going
            // from 2 to 1 returns here, and from 1 to 0 flushes.
            if (busy > 0)
                return;
            // Copied and cleared under the lock, then posted outside it.
            tasks = new ArrayList(idleTasks);
            idleTasks.clear();
        }
        for (Iterator it = tasks.iterator(); it.hasNext();)
            runOnUiThread((Runnable) it.next());
    }

    @Override
    public void runDelayed(Runnable task, int delayMs) {
        // timerExec must be called on the UI thread, so the timer is started from a posted task.
        runOnUiThread(() -> display.timerExec(delayMs, task));
    }

    public void schedule(Runnable task, int delayMs) {
        runDelayed(task, delayMs);
    }

    public void schedule(Runnable task) {
        runOnBackground(task);
    }

    @Override
    public void runOnBackground(Runnable task) {
        // A system job does not appear in the progress views; a runtime failure is reported
        // instead of ending the job.
        Job.createSystem("Background task", monitor -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                handleThrowable(e);
            }
        }).schedule();
    }

    @Override
    public void execute(Runnable task) {
        runOnBackground(task);
    }

    // ///////////////////////////////////////////////////////
    // Transactions and operations
    // ///////////////////////////////////////////////////////

    public void runTransaction(TransactionAction action) {
        read(action);
    }

    public void runInTransaction(TransactionCallback callback) {
        read(callback);
    }

    public void runInTransaction(final TransactionTask task) {
        read(new TransactionWork() {
            public void run(Transaction tx) {
                task.run(tx);
            }
        });
    }

    /**
     * Read work for the views: at once on the UI thread, where while logged out it gets a null
     * transaction so the views clear themselves; posted there from other threads (database events)
     * and then dropped while logged out.
     */
    private void read(TransactionWork work) {
        // Worked out on the calling thread, before inUi may move the work.
        boolean posted = Display.getCurrent() != display;
        inUi(() -> {
            try {
                if (database.isLoggedInLocally())
                    TransactionUtil.runTransaction(work, true);
                else if (!posted)
                    work.run(null);
            } catch (RuntimeException e) {
                handleThrowable(e);
            }
        });
    }

    @Override
    public void startOperation(Operation operation, EventHandler listener) {
        Runnable task = () -> {
            OperationStatus status = startSync(operation, new NullProgressMonitor(), null);
            if (listener != null)
                listener.handle(status);
        };
        // Without background, the operation runs synchronously on the caller's thread.
        if (operation.runInBackground())
            runOnBackground(task);
        else
            task.run();
    }

    public void runOperation(Operation operation, EventHandler listener) {
        startOperation(operation, listener);
    }

    @Override
    public OperationStatus startSync(Operation operation, IProgressMonitor monitor, AdapterLookup adapterLookup) {
        return history.execute(operation, monitor, adapterLookup);
    }

    /**
     * Runs the work in a progress dialog and tells progressUI how it ended; without one a failure
     * goes to the error handling.
     */
    @Override
    public void handleRequest(MonitoredRunnable operation, RequestCallback progressUI) {
        inUi(() -> {
            Throwable failure = null;
            // Raised before the dialog opens, so runWhenIdle queues tasks for the whole run.
            setBusy(true);
            try {
                // The work runs on a separate thread (fork true) and cannot be cancelled
                // (cancelable false).
                new ProgressMonitorDialog(getShell()).run(true, false, m -> {
                    // A checked exception thrown undeclared would otherwise end the dialog's thread.
                    try {
                        operation.run(new MonitorWrapper(m));
                    } catch (Exception e) {
                        throw new InvocationTargetException(e);
                    }
                });
            } catch (InvocationTargetException e) {
                failure = e.getCause();
            } catch (InterruptedException e) {
                failure = e;
            } finally {
                // In finally, so the idle tasks are flushed even when the work fails.
                setBusy(false);
            }
            if (failure != null)
                failed(progressUI, failure);
            else if (progressUI != null)
                progressUI.onSuccess();
        });
    }

    private void failed(RequestCallback progressUI, Throwable e) {
        if (progressUI != null)
            progressUI.onError(e);
        else
            handleThrowable(e);
    }

    @Override
    public ExtendedOperationHistory getOperationHistory() {
        return history;
    }

    /** Undoes the last operation (the undo command). */
    @Override
    public void undo() {
        handleRequest(m -> history.undo(Converters.toOperationContext(Converters.UNDO_CONTEXT), m, null), null);
    }

    /** Clears the undo and redo history. */
    @Override
    public void clearHistory() {
        history.discardContext(Converters.toOperationContext(Converters.UNDO_CONTEXT), true, true, true);
    }

    @Override
    public void executeCommand(CommandModel command, Object argument) {
        refresh();
        try {
            // A disabled command is skipped without any message.
            if (command.isEnabled())
                command.setArgument(new ValueHolder(argument));
        } catch (CommandExecutionException e) {
            handleThrowable(e);
        }
    }

    /** Refreshes the command and the menu items of the command id given as value. */
    @Override
    public void setValue(CommandModel model, Object value) {
        inUi(() -> {
            model.refresh();
            // refreshElements needs a running workbench, and the value must be a command id.
            if (value instanceof String && PlatformUI.isWorkbenchRunning())
                PlatformUI.getWorkbench().getService(ICommandService.class).refreshElements((String) value, null);
        });
    }

    /** True on the UI thread while no item is being edited. */
    @Override
    public boolean isEditable() {
        // Always false off the UI thread.
        return Display.getCurrent() == display && store.getCurrent() == null;
    }

    @Override
    public TransactionContext getTransactionContext() {
        return store.getCurrent();
    }

    @Override
    public boolean hasPendingWork() {
        return store.getCurrent() != null;
    }

    @Override
    public void saveAll() {
        try {
            saveWithMonitor(new NullProgressMonitor(), false);
        } catch (RuntimeException e) {
            handleThrowable(e);
        }
    }

    /** Saves pending edits and starts the next countdown. */
    public void autoSave() {
        autosave();
        autoSaveTimer.startTimer();
    }

    // ///////////////////////////////////////////////////////
    // Views
    // ///////////////////////////////////////////////////////

    /** Notes user activity and shows the current location again. */
    @Override
    public void refresh() {
        lastActivityTime = System.currentTimeMillis();
        runOnUiThread(navigator::refresh);
    }

    @Override
    public void reloadViews() {
        runOnUiThread(navigator::refresh);
    }

    @Override
    public void resetUi() {
        runOnUiThread(navigator::refresh);
    }

    /** Closes the prompt on screen. */
    @Override
    public void closeActiveDialog() {
        inUi(new SessionCloser(this));
    }

    @Override
    public void showPanel(String id, ViewState viewState) {
        inUi(() -> {
            try {
                // Only the first workbench window is used.
                PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage().showView(id);
            } catch (PartInitException e) {
                handleThrowable(e);
            }
        });
    }

    @Override
    public String formatField(Object obj, DateContext time, Transaction tx) {
        return ItemNames.getDisplayName(obj, time, tx);
    }

    public void search(String query, String type) {
        navigator.search(query, type);
    }

    public long getLastActivityTime() {
        return lastActivityTime;
    }

    // ///////////////////////////////////////////////////////
    // Services
    // ///////////////////////////////////////////////////////

    public NavigationModel getNavigator() {
        return navigator;
    }

    public NavigationModel getLocationService() {
        return navigator;
    }

    public NavigationModel getPlacementManager() {
        return navigator;
    }

    public ItemTracker getItemEvents() {
        return itemTracker;
    }

    public CommandSetup getCommands() {
        return new CommandSetup();
    }

    public DragState getDragState() {
        return dragState;
    }

    public LocalServer getBrowserIntegration() {
        return browserIntegration;
    }

    public LicenseManager getUserStatus() {
        return licenseManager;
    }

    public LicenseManager getLicenseManager() {
        return licenseManager;
    }

    public Object getService(Class type) {
        return getAdapter(type);
    }

    /** True while a session is open. */
    public boolean isOpen() {
        return database.isLoggedInLocally();
    }

    /** Copies the fields of the template with the id into the item. */
    public void link(Object item, UniqueID templateId, Transaction tx) {
        copyItemProperties(item, templateId, tx);
    }

    public void copyToClipboard(String text) {
        inUi(() -> clipboard.copyText(text));
    }

    public void openLink(String url) {
        inUi(() -> {
            if (!Program.launch(url))
                Log.warning("Cannot open " + url);
        });
    }

    public void openUrl(String url) {
        openLink(url);
    }

    public void openWebPage(String url) {
        openLink(url);
    }

    /** The shell of the workbench window, or null before it exists. */
    public Shell getShell() {
        IWorkbenchWindow[] windows = PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getWorkbenchWindows()
                : new IWorkbenchWindow[0];
        // Only the first window is used; none yet gives null.
        return windows.length == 0 ? null : windows[0].getShell();
    }

    /** Hides the window where the platform has a tray and the tray is enabled. */
    public void hideToTray() {
        Shell shell = getShell();
        // getSystemTray returns null on platforms without a tray.
        if (shell != null && display.getSystemTray() != null && AppPreferences.getInstance().isTrayEnabled())
            shell.setVisible(false);
    }

    public void onTrayClick() {
        restoreFromTray();
    }

    public void restoreFromTray() {
        inUi(() -> {
            Shell shell = getShell();
            if (shell != null) {
                shell.setVisible(true);
                // Made visible and restored before forceActive, which cannot activate a hidden or
                // minimized shell.
                shell.setMinimized(false);
                shell.forceActive();
            }
        });
    }

    // ///////////////////////////////////////////////////////
    // Errors and dialogs
    // ///////////////////////////////////////////////////////

    /**
     * Shows the description of the error; an empty one, such as for a render while logged out,
     * shows nothing.
     */
    @Override
    public void handleError(Throwable e) {
        String message = describeError(e);
        // Null means an unrecognised failure. An empty description is a known failure that is
        // shown silently.
        if (message == null) {
            // Not a known failure: the log keeps the stack trace.
            message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
            Log.error(message, e);
        }
        // An empty message is logged nowhere and shows no dialog.
        if (message.length() > 0)
            showError(message);
    }

    public void handleException(Throwable e) {
        handleThrowable(e);
    }

    @Override
    public void showStatus(String msg, boolean log) {
        StatusLineView.showMessage(msg);
        if (log)
            Log.info(msg);
    }

    @Override
    public void showNotice(String title, String msg) {
        inUi(() -> MessageDialog.openInformation(getShell(), title, msg));
    }

    public void showInfo(String title, String msg) {
        showNotice(title, msg);
    }

    @Override
    public void showWarning(String msg) {
        inUi(() -> MessageDialog.openWarning(getShell(), "Warning", msg));
    }

    public void showError(String msg) {
        showError("Error", msg);
    }

    public void showError(String title, String msg) {
        inUi(() -> MessageDialog.openError(getShell(), title, msg));
    }

    /** OK runs the class named by callback. */
    @Override
    public void showConfirm(String title, String msg, String callback) {
        inUi(() -> {
            if (MessageDialog.openConfirm(getShell(), title, msg))
                instantiateAndRun(callback);
        });
    }

    /**
     * Without a description a confirmation of defValue whose OK reaches the listener as TRUE; with
     * one an input dialog that hands the text entered.
     */
    @Override
    public void openEditor(String title, String defValue, InputListener valueListener, String description) {
        inUi(() -> {
            if (description == null) {
                if (MessageDialog.openConfirm(getShell(), title, defValue))
                    valueListener.accept(Boolean.TRUE);
            } else {
                String value = prompt(title, description, defValue, false);
                if (value != null)
                    valueListener.accept(value);
            }
        });
    }

    @Override
    public void showFormDialog(String title, String formsStr, String filename, InputListener listener,
            String description) {
        inUi(() -> {
            String value = prompt(title, description != null ? description : formsStr, filename, false);
            if (value != null)
                listener.accept(value);
        });
    }

    /** The text entered goes to onValueChanged; cancel calls onChanged. */
    @Override
    public void openDialog(String title, String type, ValueListener listener) {
        inUi(() -> {
            String value = prompt(title, type, "", false);
            if (value != null)
                listener.onValueChanged(value);
            else
                listener.onChanged();
        });
    }

    /**
     * Asks for a file matching the filters (patterns such as *.jrb); the class named by
     * callback is run with the chosen File.
     */
    @Override
    public void chooseFileToOpen(String[] filters, String callback) {
        chooseFile(SWT.OPEN, filters, callback, null);
    }

    /** The same with a file to write, named deflt unless the user changes it. */
    @Override
    public void chooseFileToSave(String[] filters, String callback, String deflt) {
        chooseFile(SWT.SAVE, filters, callback, deflt);
    }

    private void chooseFile(int style, String[] filters, String callback, String deflt) {
        inUi(() -> {
            FileDialog dialog = new FileDialog(getShell(), style);
            dialog.setFilterExtensions(filters);
            // With SWT.SAVE the user is asked before an existing file is overwritten; an open
            // dialog is unaffected.
            dialog.setOverwrite(true);
            if (deflt != null)
                dialog.setFileName(deflt);
            String path = dialog.open();
            if (path != null)
                instantiateAndRun(callback, new File(path));
        });
    }

    private String prompt(String message, String value, boolean masked) {
        return prompt("B-Folders", message, value, masked);
    }

    /** The text entered, or null on cancel. */
    private String prompt(String title, String message, String value, boolean masked) {
        PromptDialog dialog = new PromptDialog(getShell(), title, message, value, masked);
        // Published so that SessionCloser can close it; cleared in finally, even if open throws.
        activeDialog = dialog;
        try {
            // Any return other than Window.OK, such as closing the window, counts as cancel.
            return dialog.open() == Window.OK ? dialog.getValue() : null;
        } finally {
            activeDialog = null;
        }
    }
}
