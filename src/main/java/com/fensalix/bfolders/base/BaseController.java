/*
 * Abstract application controller that owns the shared Database, the ModelStore and a service
 * registry, while subclasses supply the UI hooks. Saving, editing, rendering and error reporting
 * all run through it. Remote contexts are saved by a sync operation and local ones by a write
 * transaction; background jobs, database listeners and idle tasks call back into it. Renders that
 * meet a write lock wait in deferredRenders until a write-unlock event replays them. A subclass
 * must call initialize after construction, because commandManager, itemSorter and the other
 * managers stay null until then.
 */
package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Database;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Log;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;
import com.fensalix.db.exceptions.BaseException;
import com.fensalix.db.exceptions.DataCorruptionException;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.DatabaseNeedsToBeUpgraded;
import com.fensalix.db.exceptions.InteropException;
import com.fensalix.db.exceptions.InvalidItemStateException;
import com.fensalix.db.exceptions.LoginException;
import com.fensalix.db.exceptions.NoDatabaseException;
import com.fensalix.db.exceptions.NotLoggedInException;
import com.fensalix.db.exceptions.PeerDatabaseException;
import com.fensalix.db.exceptions.StorageIOException;
import com.fensalix.db.exceptions.SyncLogicException;
import com.fensalix.db.exceptions.UnsupportedDatabaseVersionException;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ServiceRegistry;
import unnamed.EventNotifier;
import unnamed.RequestCallback;
import unnamed.RequestHandler;
import unnamed.SaveOperation;
import unnamed.ApplySortOperation;
import unnamed.SyncManager;
import unnamed.CommandManager;
import unnamed.KindRegistry;
import unnamed.ItemSorter;
import unnamed.PlaceholderField;
import unnamed.FormField;
import unnamed.FieldKind;
import unnamed.PropertyField;
import unnamed.ConflictException;
import unnamed.StoreContext;
import unnamed.ActionHandler;
import unnamed.ModelStore;
import unnamed.Bindings;
import unnamed.NameFormatter;
import unnamed.ItemTracker;
import unnamed.ValueHolder;
import unnamed.CommandExecutionException;
import unnamed.AdapterLookup;
import unnamed.ValueSetter;
import unnamed.CommandModel;
import unnamed.ExtendedOperationHistory;
import unnamed.MonitoredRunnable;
import unnamed.AdapterProvider;
import unnamed.OperationStatus;
import unnamed.Operation;
import unnamed.PlatformType;
import unnamed.ContextLookup;
import unnamed.FormRegistry;
import unnamed.RenderOperation;

public abstract class BaseController implements RequestHandler, TransactionProvider, ValueSetter, AdapterProvider {

    public static final boolean ENABLED = true;

    /**
     * Failed-login count written back each time the database is closed or restored.
     */
    public static final int NO_FAILED_LOGINS = 0;

    public static final int RETRY_DELAY_MS = 2000;

    /**
     * Timeout passed both when beginning the local save transaction and when LockDatabaseOperation
     * logs out.
     */
    public static final int TRANSACTION_TIMEOUT_MS = 700;

    public static final int POLL_DELAY_MS = 500;

    /**
     * Delay before AutosaveOperation or LockDatabaseOperation reschedules itself after a
     * DatabaseLockedException.
     */
    public static final int LOCKED_RETRY_DELAY_MS = 2000;

    public static final int MAX_PENDING_RENDERS = 30;
    public static final int DEFAULT_PRIORITY = 5;

    public static final String DATABASE_FILE_EXTENSION = ".jrb";
    public static final String CSV_FILE_EXTENSION = ".csv";

    protected String folderStatusKey = "com.bfolder.fensalix.folder.status";
    protected String selectionStatusKey = "com.bfolder.fensalix.selection.status";
    protected String licenseStatusKey = "com.bfolder.fensalix.license.status";

    // ///////////////////////////////////////////////////////
    // Constructor and static methods
    // ///////////////////////////////////////////////////////

    protected BaseController(boolean localMode, PlatformType platform) {
        // Each construction replaces the static database and instance, so getInstance and
        // getDatabase report the most recently built controller.
        database = new Database(new ContextLookup(), new KeyManagerProvider());
        instance = this;
        this.localMode = localMode;
        store = new ModelStore();
        itemClipboard = new ItemClipboard();
        this.platform = platform;

        // The services field initializer runs before this constructor body, so the registry
        // already exists here; the controller registers itself as its own ValueSetter adapter.
        services.register(ValueSetter.class, this);
    }

    private boolean localMode;

    /**
     * Returns null until a controller has been constructed.
     */
    public static BaseController getInstance() {
        return instance;
    }

    private static BaseController instance;

    /*
     * Shared database instance.
     */
    public static Database database;

    /**
     * Static accessor for the database set by the latest constructor; it is null before one is
     * built.
     */
    public static Database getDatabase() {
        return database;
    }

    // ///////////////////////////////////////////////////////
    // Boilerplate
    // ///////////////////////////////////////////////////////

    public abstract void showStatus(String msg, boolean log);

    public abstract ExtendedOperationHistory getOperationHistory();

    public abstract void showNotice(String title, String msg);

    public abstract void showWarning(String msg);

    protected abstract void handleError(Throwable e);

    public abstract void refresh();

    public abstract void openDialog(String title, String type, ValueListener listener);

    public abstract void openEditor(String title, String defValue, InputListener valueListener, String description);

    public abstract void chooseFileToOpen(String[] filters, String callback);

    public abstract void chooseFileToSave(String[] filters, String callback, String deflt);

    public abstract void showFormDialog(String title, String formsStr, String filename, InputListener listener,
            String description);

    public abstract boolean hasPendingWork();

    public abstract void saveAll();

    public abstract void closeActiveDialog();

    public abstract void reloadViews();

    public abstract void clearHistory();

    public abstract void undo();

    public abstract void showPanel(String id, ViewState viewState);

    public abstract void execute(Runnable task);

    @Override
    public abstract void executeCommand(CommandModel command, Object argument);

    // ///////////////////////////////////////////////////////
    // Core stuff
    // ///////////////////////////////////////////////////////

    protected PropertyBindingManager bindingManager = new PropertyBindingManager();

    /**
     * Unwraps one level of InvocationTargetException or CommandExecutionException so the report shows the
     * real cause. A wrapper without a cause is reported as it is.
     */
    public void handleThrowable(Throwable e) {
        // Only one level is unwrapped, and the InvalidItemStateException branch sees the throwable
        // as passed in. So an InvocationTargetException whose cause is an
        // InvalidItemStateException is reported, not recovered.
        if ((e instanceof InvocationTargetException || e instanceof CommandExecutionException) && (e.getCause() != null))
            e = e.getCause();
        else if (e instanceof InvalidItemStateException) {
            Log.warning("Disposed item in use - trying to recover");
            // Recovery is a store flush two seconds later. If that flush throws, FlushTask hands
            // the exception back here, so another InvalidItemStateException schedules another
            // flush.
            runDelayed(new FlushTask(this), 2000);
            return;

        }
        // All other errors reach handleError later, through ErrorReportTask, when the controller
        // runs its idle tasks.
        runWhenIdle(new ErrorReportTask(this, e));
    }

    /**
     * Returned by getSyncController; this class never assigns it, so it holds whatever a subclass
     * sets.
     */
    protected SyncController viewState;

    protected ItemTracker itemTracker;

    // ///////////////////////////////////////////////////////
    // Settings
    // ///////////////////////////////////////////////////////

    public PlatformType platform;

    // ///////////////////////////////////////////////////////
    // Save & Close
    // ///////////////////////////////////////////////////////

    protected long lastSaveTime;

    protected void autosave() {
        new AutosaveOperation(this, CMsg.getString("op.autosave.descr")).schedule();
    }

    public void saveWithMonitor(IProgressMonitor monitor, boolean sync) {
        // Public entry to saveInternal. LockDatabaseOperation calls it with sync set to true,
        // while AutosaveOperation calls saveInternal with false.
        saveInternal(monitor, sync);
    }

    /**
     * Does nothing without a current context. A remote context is saved by a SaveOperation handed
     * to startSync, with the sync flag passed through. A local context is saved and committed
     * inside a write transaction.
     */
    void saveInternal(IProgressMonitor monitor, boolean sync) {
        StoreContext context = store.getCurrent();
        if (context == null)
            return;
        if (context.isRemote())
            startSync(new SaveOperation(context, sync, true), monitor, null);
        else {
            // TRANSACTION_TIMEOUT_MS (700 ms) is the timeout given when beginning the transaction.
            // endTransaction in the finally block releases it even when save or commit throws.
            Transaction tx = database.beginTransaction(LockingReason.INTERNAL_OPERATION, TRANSACTION_TIMEOUT_MS);
            try {
                store.save(tx, monitor);
                tx.commit(monitor, CMsg.getString("op.commit.descr"));
            } finally {
                database.endTransaction();
            }
        }
    }

    public abstract OperationStatus startSync(Operation operation, IProgressMonitor monitor, AdapterLookup adapterLookup);

    /**
     * Returns early when the command is disabled, and then no argument is set. A CommandExecutionException
     * goes to the central error handler.
     */
    public void executeHandler(CommandModel command) {
        Log.debug("Executing handler:" + command.getClass());
        // refresh runs before the enabled check, so it happens even for a disabled command.
        refresh();
        try {
            if (!command.isEnabled()) {
                return;
            }
            command.setArgument(new ValueHolder(null));
        } catch (CommandExecutionException e) {
            handleThrowable(e);
        }
    }

    // ///////////////////////////////////////////////////////
    // Edit handling
    // ///////////////////////////////////////////////////////

    public void applyEdit(String field, String value) {
        refresh();
        StoreContext context = store.getCurrent();

        if (context == null) {
            return;
        }

        // The edit is staged in commandManager before the sort order is checked. Under
        // DEFAULT_SORT it is applied at once; under any other order an ApplySortOperation back to
        // DEFAULT_SORT is started instead of calling apply.
        commandManager.setEdit(field, value);

        if (context.getSortOrder() == ItemSorter.DEFAULT_SORT) {
            commandManager.apply();
        } else {
            startOperation(new ApplySortOperation(ItemSorter.DEFAULT_SORT, this), null);
        }

        // resetUi runs after either branch, but not when there is no current context.
        resetUi();
    }

    // ///////////////////////////////////////////////////////
    // Task contexts
    // ///////////////////////////////////////////////////////

    public UniqueID createTaskContext(final String title) {
        // Only a null title is rejected here. An empty title passes, adds no item and yields a
        // null ID from CreateTaskContextTransaction.
        if (title == null) {
            throw new IllegalArgumentException();
        }

        CreateTaskContextTransaction creation = new CreateTaskContextTransaction(this, title);
        creation.run();

        // contextId starts null and is set only inside the task's execute method.
        return creation.contextId;
    }

    public abstract void setFailedLogins(int count);

    public void closeDatabase() {
        // The failed-login count is reset before the subclass shutdown hook runs.
        setFailedLogins(NO_FAILED_LOGINS);
        onShutdown();
        
    }

    protected void restoreDatabase(File file) {
        // Resets the failed-login count, then hands the restore to the subclass.
        setFailedLogins(NO_FAILED_LOGINS);
        restoreBackup(file);
    }

    public void copyToClipboard(String text) {
        refresh();
        // Assumes a ClipboardService has been registered as a service; otherwise this cast
        // yields null and copyText throws.
        ClipboardService clipboard = (ClipboardService) getAdapter(ClipboardService.class);
        clipboard.copyText(text);
    }

    // ///////////////////////////////////////////////////////
    // Login / Logout support
    // ///////////////////////////////////////////////////////

    protected void onLoggedIn() {
        // Like copyToClipboard, this needs a registered ClipboardService. It is started before the
        // loggedInLocally event fires.
        ClipboardService clipboard = (ClipboardService) getAdapter(ClipboardService.class);
        clipboard.start();
        EventNotifier.getInstance().fire(this, "loggedInLocally");
    }

    protected void onLoggedOut() {
        ClipboardService clipboard = (ClipboardService) getAdapter(ClipboardService.class);
        clipboard.clear();
    }

    // ///////////////////////////////////////////////////////
    // Database layer
    // ///////////////////////////////////////////////////////

    public boolean changePassword(String oldPwd, String newPwd) {
        refresh();
        try {
            // Any exception is reported through handleThrowable and turned into false, so a false
            // result may come either from the database or from an error.
            return database.changePassword(oldPwd, newPwd);
        } catch (Exception e) {
            handleThrowable(e);
            return false;
        }
    }

    // ///////////////////////////////////////////////////////
    // Sync support
    // ///////////////////////////////////////////////////////

    public void setSyncMode(int mode) {
        refresh();
        AbstractSettings state = AbstractSettings.getInstance();
        // Writes only when the sync mode changes, wrapping the change in start and stop.
        if (state.getSyncMode() != mode) {
            state.start();
            state.setSyncMode(mode);
            state.stop();
        }
    }

    public void lock() {
        lockDatabase();
    }

    public void lockDatabase() {
        // Schedules LockDatabaseOperation, which saves with sync enabled and then logs out.
        new LockDatabaseOperation(this, CMsg.getString("baseController.lockingDatabase")).schedule();
    }

    public void copyItemProperties(Object obj, UniqueID uniqueID, Transaction tx) {

        // An ID with no matching item in this transaction leaves obj unchanged.
        Object src = ContextLookup.findItem(uniqueID, tx);
        if (src == null)
            return;

        copyFieldsFrom(obj, tx, src);
    }

    /**
     * Copies values from src onto obj field by field, following the platform's form layout, then
     * copies the jlas:note property. Placeholder fields have their value, details and attributes
     * overwritten, but their text is copied only into an empty target. Icon-kind property fields,
     * judged by the kind on the target, take the source text.
     */
    private void copyFieldsFrom(Object obj, Transaction tx, Object src) {

        boolean hasNote;
        String note;
        FormField[] fields = FormRegistry.getInstance().getLayout(platform).fields;

        for (int i = 0, iMax = fields.length; i < iMax; i++) {
            FormField f = fields[i];
            if (f instanceof PlaceholderField) {
                PlaceholderField pf = (PlaceholderField) f;
                pf.setValue(pf.getValue(tx, src), tx, obj);
                pf.setValue(pf.getDetails(tx, src), tx, obj);
                pf.setValue(pf.getAttributes(tx, src), tx, obj);
                note = pf.getText(tx, src, AbstractSettings.getInstance().getDateContext());
                // Example: a source text "call" with a target text of "  " (blank after trim)
                // copies "call", while a non-blank target keeps its own text.
                if (note.trim().length() > 0) {
                    if (pf.getText(tx, obj, AbstractSettings.getInstance().getDateContext()).trim().length() == 0)
                        pf.setValue(note, tx, obj);
                }
            } else if (f instanceof PropertyField) {
                PropertyField pf = (PropertyField) f;
                if (pf.getKind(tx, obj) == FieldKind.ICON) {
                    pf.setValue(pf.getText(tx, src, AbstractSettings.getInstance().getDateContext()), tx, obj);
                }
            }
        }

        // The note follows the same fill-only-if-empty rule, and the jla:HasNote mixin is added
        // only when a note is actually copied.
        note = tx.getPropertyAsText(src, "jlas:note");

        if (note.trim().length() > 0) {
            hasNote = tx.getPropertyAsText(obj, "jlas:note").trim().length() > 0;
            if (!hasNote) {
                tx.setPropertyAsString(obj, "jlas:note", note);
                tx.addMixin(obj, "jla:HasNote");
            }
        }
    }

    public String timestampFileName() {
        // With kk the hours run from 1 to 24, so five past midnight prints as the day part
        // followed by _24_05.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_kk_mm");
        return sdf.format(new Date());
    }

    public SyncController getSyncController() {
        return viewState;
    }

    // ///////////////////////////////////////////////////////
    // Initialization and finalization
    // ///////////////////////////////////////////////////////

    protected void initialize() {

        // The constructor does not call this, so a subclass must call it once before edits,
        // sorting or name formatting use the fields it sets.
        registerService(RequestHandler.class, this);

        // The sync and command managers share the controller's database and store, and each is
        // keyed by a KindRegistry constant.
        syncManager = new SyncManager(KindRegistry.SYNC_KIND, database, store);

        commandManager = new CommandManager(KindRegistry.COMMAND_KIND, store);

        itemSorter = new ItemSorter();

        // Sort orders are added in this order, starting with DEFAULT_SORT, which applyEdit treats
        // as the order that needs no ApplySortOperation.
        itemSorter.addSortOrder(ItemSorter.DEFAULT_SORT);

        itemSorter.addSortOrder(ItemSorter.SORT_BY_DATE);

        itemSorter.addSortOrder(ItemSorter.SORT_BY_PRIORITY);

        itemSorter.addSortOrder(ItemSorter.SORT_BY_CONTEXT);
        itemSorter.addSortOrder(ItemSorter.SORT_BY_STATUS);
        itemSorter.addSortOrder(ItemSorter.SORT_BY_DUE_DATE);

        kindRegistry = new KindRegistry();

        kindRegistry.addKind(KindRegistry.SYNC_KIND);

        kindRegistry.addKind(KindRegistry.COMMAND_KIND);

        bindings = new Bindings();

        bindings.setStore(store);
        bindings.setKindRegistry(kindRegistry);
        bindings.setDatabase(database);

        actionHandler = new ActionHandler(store, database);

        // The name formatter takes its prefix, suffix and conjunction lists from message resources
        // and uses the English locale.
        nameFormatter = new NameFormatter(CMsg.getString("common_name_prefixes"), CMsg.getString("common_last_name_prefixes"), CMsg
                .getString("common_name_suffixes"), CMsg.getString("common_name_conjunctions"), Locale.ENGLISH);

        bindingManager.register();

        // Listeners are added last, so database and settings events reach the controller only
        // after every field above is set.
        database.addListener(new BaseDatabaseListener(this));

        AbstractSettings.getInstance().addStateListener(new ControllerCallback(this));

    }

    protected abstract void onShutdown();

    /**
     * Adapter registry behind isAdaptable, getAdapter and registerService.
     */
    private ServiceRegistry services = new ServiceRegistry(null);

    // ///////////////////////////////////////////////////////
    // Entities
    // ///////////////////////////////////////////////////////

    /** Transaction and data model */
    protected ModelStore store;

    protected ItemClipboard itemClipboard;

    // ///////////////////////////////////////////////////////
    // Operations
    // ///////////////////////////////////////////////////////

    public abstract void startOperation(Operation operation, EventHandler listener);

    @Override
    public abstract void runDelayed(Runnable task, int delayMs);

    @Override
    public abstract void runOnUiThread(Runnable task);

    @Override
    public abstract void runOnBackground(Runnable task);

    @Override
    public abstract void runWhenIdle(Runnable task);

    @Override
    public abstract boolean isEditable();

    public abstract void resetUi();

    public abstract int getFailedLogins();

    // ///////////////////////////////////////////////////////
    // Deffered renderings
    // ///////////////////////////////////////////////////////

    // Render operations postponed while the database was write-locked
    List deferredRenders = new ArrayList();

    /**
     * The pending list is copied and cleared before rescheduling, because RenderTask appends to a
     * non-empty list instead of rendering. Without the clear, every retried render would simply
     * queue again.
     */
    void retryDeferredRenders() {
        if (deferredRenders.size() == 0)
            return;
        List renders = new ArrayList(deferredRenders);
        deferredRenders.clear();
        Log.debug(new StringBuilder().append("Retrying ").append(renders.size()).append(" UI rendering operations")
                .toString());

        for (Iterator iterator = renders.iterator(); iterator.hasNext();) {
            RenderOperation renderOp = (RenderOperation) iterator.next();
            scheduleRender(renderOp);
        }
        // Renders re-deferred by the time the loop ends are reported as still delayed. Because
        // scheduleRender queues through runWhenIdle, later re-deferrals wait for the next
        // write-unlock event.
        if (deferredRenders.size() > 0)
            Log.warning(new StringBuilder().append(deferredRenders.size()).append(
                    " UI rendering operations delayed, because of too frequent write transactions.").toString());
    }

    public void scheduleRender(RenderOperation renderOp) {
        // Rendering never happens inline; RenderTask decides later whether to render or defer.
        runWhenIdle(new RenderTask(this, renderOp));
    }

    public abstract String formatField(Object obj, DateContext time, Transaction tx);

    // ///////////////////////////////////////////////////////
    // Private utilities
    // ///////////////////////////////////////////////////////

    protected static String describeLock(DatabaseLockedException e) {
        // A null exception or null reason gives the unknown-reason text and NO_REASON gives an
        // empty string. A reason with no case below keeps the unknown-reason text.
        String reason = CMsg.getString("baseController.unknownReason");
        if (e != null && e.reason != null) {
            switch (e.reason) {
            case INTERNAL_OPERATION:
                reason = CMsg.getString("baseController.internalOperation");
                break;
            case NO_REASON:
                reason = "";
                break;
            // Example: a lock held with reason SYNC_WITH_SERVER yields the syncing text, which
            // describeError appends to its cannot-execute prefix.
            case SYNC_WITH_SERVER:
                reason = CMsg.getString("baseController.syncing");
                break;
            case USER_COMMAND:
                reason = CMsg.getString("baseController.userCommandIsExecuted");
                break;
            case UI_EDIT_ITEM:
                reason = CMsg.getString("baseController.itemIsEdited");
                break;
            case UI_DIALOG_OPEN:
                reason = CMsg.getString("baseController.dialogIsOpen");
                break;
            case UI_RENDERING:
                reason = CMsg.getString("baseController.updatingUI");
                break;
            case SERVING_REMOTE_SYNC_REQUEST:
                reason = CMsg.getString("baseController.servingRemoteSyncRequest");
                break;
            }
        }
        return reason;
    }

    // ///////////////////////////////////////////////////////
    // Utilities
    // ///////////////////////////////////////////////////////

    @SuppressWarnings("rawtypes")
    public void instantiateAndRun(String type, Object... args) {

        // Builds an object of the named class through its single public constructor with args. It
        // then runs it as a Runnable, as a MonitoredRunnable via handleRequest, or as an Operation
        // via startOperation, testing those types in that order.
        Constructor[] constructors;

        try {
            constructors = Class.forName(type).getConstructors();
            // getConstructors lists only public constructors, so a class with none or with several
            // is refused. Reflection failures are rethrown as IllegalArgumentException with the
            // cause attached, and so is an object of no supported type.
            if (constructors.length != 1) {
                throw new IllegalArgumentException();
            }
            // newInstance itself throws IllegalArgumentException when args do not match the
            // parameter types, and it wraps anything the constructor throws in
            // InvocationTargetException.
            Object obj = constructors[0].newInstance(args);
            if (obj instanceof Runnable) {
                ((Runnable) obj).run();
            } else if (obj instanceof MonitoredRunnable) {
                handleRequest((MonitoredRunnable) obj, null);
            } else if (obj instanceof Operation) {
                startOperation((Operation) obj, null);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (ClassNotFoundException cnfe) {
            throw new IllegalArgumentException(cnfe);
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private SyncManager syncManager;

    /**
     * Set by initialize; applyEdit stages and applies edits through it.
     */
    public CommandManager commandManager;

    // ///////////////////////////////////////////////////////
    // Errors and diagnostics
    // ///////////////////////////////////////////////////////

    public static String describeError(Throwable e) {
        // Returns null for any throwable not matched below, including BaseException subclasses
        // that have no case. It returns an empty string for a NotLoggedInException raised by a
        // rendering or internal-operation lock request.
        String message = null;
        // ServiceStartException is tested first, and ConflictException before BaseException, so
        // each keeps its own message even if it also belongs to a later type.
        if (e instanceof ServiceStartException) {
            message = e.getLocalizedMessage();
        } else if (e instanceof IOException) {
            if (e instanceof SocketTimeoutException) {
                // No connection or server is not responding
                message = CMsg.getString("baseController.cannotReachPeer");
            } else if (e instanceof EOFException) {
                // Socket closed unexpectedly
                message = CMsg.getString("baseController.connectionClosed");
            } else {
                // Show generic error message
                message = e.getLocalizedMessage();
            }
        } else if (e instanceof ConflictException) {
            message = e.getLocalizedMessage();
        } else if (e instanceof BaseException) {
            // Handle some of specific base exception types
            if (e instanceof DatabaseLockedException) {
                // Example: a DatabaseLockedException with reason UI_DIALOG_OPEN yields the
                // cannot-execute prefix followed by the dialog-open text from describeLock.
                message = CMsg.getString("baseController.cannotExecuteCommandReason") + describeLock((DatabaseLockedException) e);
            } else if (e instanceof NotLoggedInException) {
                LockingReason reason = ((NotLoggedInException) e).lockingRequestReason;
                if (reason == LockingReason.UI_RENDERING || reason == LockingReason.INTERNAL_OPERATION) {
                    message = "";
                } else {
                    message = CMsg.getString("baseController.databaseLocked");
                }
            } else if (e instanceof DataCorruptionException) {
                // Database have got corrupted
                message = CMsg.getString("baseController.databaseCorrupted");
            } else if (e instanceof StorageIOException) {
                // Error opening or reading file
                message = CMsg.getString("baseController.ioError");
                // A null detail message leaves only the I/O error text; otherwise the detail
                // follows after a colon.
                if (e.getLocalizedMessage() != null)
                    message += ": " + e.getLocalizedMessage();
            } else if (e instanceof InteropException) {
                // Application version mismatch
                message = CMsg.getString("baseController.applicationVersionMismatch");
            } else if (e instanceof LoginException) {
                // Password does not match
                message = CMsg.getString("baseController.incorrectPassword");
                // Login details, when present, go on a new line below the incorrect-password text.
                String more = e.getLocalizedMessage();
                if (more != null)
                    message += "\n" + more;
            } else if (e instanceof NoDatabaseException) {
                // No database was opened at all
                message = CMsg.getString("baseController.noDatabase");
            } else if (e instanceof PeerDatabaseException) {
                // A peer error without a cause uses its own message. With a cause, login and lock
                // causes get dedicated texts, and any other cause is described recursively,
                // falling back to toString when that returns null.
                Throwable cause = e.getCause();
                if (cause == null) {
                    message = CMsg.getString("baseController.peerReported") + e.getLocalizedMessage();
                } else {
                    if (cause instanceof LoginException) {
                        // Server's password does not match provided password
                        message = CMsg.getString("baseController.peerHasDifferentPassword");
                    } else if (cause instanceof DatabaseLockedException) {
                        // Server's database is locked
                        message = CMsg.getString("baseController.peerSyncRefuseReason") + describeLock((DatabaseLockedException) cause);
                    } else {
                        // All other problems
                        String reason = describeError(cause);
                        if (reason == null)
                            reason = cause.toString();
                        message = CMsg.getString("baseController.peerReported") + reason;
                    }
                }
            } else if (e instanceof DatabaseNeedsToBeUpgraded) {
                message = CMsg.getString("baseController.databaseNeedsUpgrade");
            } else if (e instanceof SyncLogicException) {
                // Sync error
                message = String.format(CMsg.getString("baseController.cannotSyncReason"), e.getMessage());
            } else if (e instanceof UnsupportedDatabaseVersionException) {
                message = CMsg.getString("baseController.databaseFormatNotSupported");
            }
        }
        return message;
    }

    @Override
    public ModelStore getTransaction() {
        // Serves the model store as the TransactionProvider result.
        return store;
    }

    // ///////////////////////////////////////////////////////
    // Features
    // ///////////////////////////////////////////////////////

    private Bindings bindings;

    public KindRegistry getKindRegistry() {
        return kindRegistry;
    }

    private ActionHandler actionHandler;

    private ItemSorter itemSorter;

    public ItemSorter getItemSorter() {
        return itemSorter;
    }

    /**
     * Formatter for person names
     */
    public NameFormatter nameFormatter;

    private KindRegistry kindRegistry;

    public ItemClipboard getItemClipboard() {
        return itemClipboard;
    }

    // ///////////////////////////////////////////////////////
    // User dialogs
    // ///////////////////////////////////////////////////////

    public abstract void showConfirm(String title, String msg, String callback);

    public PropertyBindingManager getBindingManager() {
        return bindingManager;
    }

    // ///////////////////////////////////////////////////////
    // Item operations
    // ///////////////////////////////////////////////////////

    public void onDeleted(String title) {

    }

    /**
     * Empty hook left for subclasses to override, like onDeleted and onMoved.
     */
    public void onRenamed(String title) {

    }

    public void onMoved(String title) {

    }

    public abstract void restoreBackup(File file);

    @Override
    public abstract void handleRequest(MonitoredRunnable operation, RequestCallback progressUI);

    // ///////////////////////////////////////////////////////
    // Adaptable interface
    // ///////////////////////////////////////////////////////

    @Override
    public boolean isAdaptable(Class id) {
        // Both adapter methods delegate to the services registry, which is filled by the
        // constructor, initialize and registerService.
        return services.contains(id);
    }

    @Override
    public Object getAdapter(Class id) {
        return services.lookup(id);
    }

    public void registerService(Class id, Object service) {
        services.register(id, service);
    }

}
