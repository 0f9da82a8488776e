package com.fensalix.bfolders.base;

import unnamed.AgendaCommand;
import unnamed.BackUpCommand;
import unnamed.CancelEditCommand;
import unnamed.ClearHistoryHandler;
import unnamed.CommandModel;
import unnamed.ConvertToTaskCommand;
import unnamed.ConvertToTaskListCommand;
import unnamed.CopyFolderCommand;
import unnamed.CopyFolderToClipboardHandler;
import unnamed.CopyItemsToClipboardHandler;
import unnamed.CutFolderCommand;
import unnamed.DeleteCompletedTasksCommand;
import unnamed.DeleteDatabaseHandler;
import unnamed.DeleteFolderCommand;
import unnamed.DeleteItemsCommand;
import unnamed.EditCardTemplatesCommand;
import unnamed.EditCommand;
import unnamed.EditTaskContextsCommand;
import unnamed.EmptyTrashCommand;
import unnamed.ExportCommand;
import unnamed.GoBackCommand;
import unnamed.GoUpCommand;
import unnamed.LocateCommand;
import unnamed.LogoutHandler;
import unnamed.NewBookmarkCommand;
import unnamed.NewCardCommand;
import unnamed.NewCardTemplateCommand;
import unnamed.NewContactCommand;
import unnamed.NewContactListCommand;
import unnamed.NewCreditCardCommand;
import unnamed.NewFolderCommand;
import unnamed.NewJournalCommand;
import unnamed.NewJournalEntryCommand;
import unnamed.NewNoteCommand;
import unnamed.NewPasswordCommand;
import unnamed.NewTaskCommand;
import unnamed.NewTaskContextCommand;
import unnamed.NewTaskListCommand;
import unnamed.OptimizeDatabaseHandler;
import unnamed.PasteCommand;
import unnamed.RedoHandler;
import unnamed.RenameFolderCommand;
import unnamed.RepairDatabaseHandler;
import unnamed.ResetCompletedTasksCommand;
import unnamed.RestoreBackupHandler;
import unnamed.RestoreStandardCardTemplatesCommand;
import unnamed.OpenWindowCommand;
import unnamed.SaveAsCardTemplateCommand;
import unnamed.SaveCommand;
import unnamed.ScheduleTaskCommand;
import unnamed.SearchCommand;
import unnamed.SelectAllCommand;
import unnamed.CutItemsCommand;
import unnamed.CopyItemsCommand;
import unnamed.SortCommand;
import unnamed.SyncCommand;
import unnamed.UndoCommand;
import unnamed.UndoHandler;
import unnamed.UnscheduleTaskCommand;
import unnamed.ViewFoldersCommand;
import unnamed.ViewTrashCommand;
import unnamed.ZoomCommand;
import unnamed.ZoomInCommand;

/**
 * Registry of shared command models.
 */
public class CommandRegistry
{
    /**
     * Each model is built once when this class is first loaded and is shared by all users of the
     * registry.
     */
    public final static CommandModel newFolder = new NewFolderCommand();

    /**
     * Loading any field builds every model below; if one constructor throws, the class fails to
     * initialise and no field can be read.
     */
    public final static CommandModel newBookmark = new NewBookmarkCommand();

    public final static CommandModel newNote = new NewNoteCommand();

    public final static CommandModel newPassword = new NewPasswordCommand();

    public final static CommandModel newCard = new NewCardCommand();

    public final static CommandModel newCreditCard = new NewCreditCardCommand();

    public final static CommandModel newTask = new NewTaskCommand();

    public final static CommandModel newTaskList = new NewTaskListCommand();

    public final static CommandModel newContact = new NewContactCommand();

    public final static CommandModel newContactList = new NewContactListCommand();

    public final static CommandModel newJournalEntry = new NewJournalEntryCommand();

    public final static CommandModel newJournal = new NewJournalCommand();

    public final static CommandModel newTaskContext = new NewTaskContextCommand();

    public final static CommandModel newCardTemplate = new NewCardTemplateCommand();

    /**
     * edit, save and cancelEdit are single shared instances, so any state held in one is seen by
     * every user of the registry.
     */
    public final static CommandModel edit = new EditCommand();

    public final static CommandModel save = new SaveCommand();

    public final static CommandModel cancelEdit = new CancelEditCommand();

    /**
     * paste and pasteFromClipboard are separate slots; only paste is always set.
     */
    public final static CommandModel paste = new PasteCommand();

    public final static CommandModel backUp = new BackUpCommand();

    public final static CommandModel selectAll = new SelectAllCommand();

    /**
     * The folder-tree edit slot holds a RenameFolderCommand.
     */
    public final static CommandModel editFolderTree = new RenameFolderCommand();

    public final static CommandModel convertToTask = new ConvertToTaskCommand();

    public final static CommandModel convertToTaskList = new ConvertToTaskListCommand();

    /**
     * Item-list deletion; the folder tree has its own slot in deleteFolderTree.
     */
    public final static CommandModel delete = new DeleteItemsCommand();

    public final static CommandModel emptyTrash = new EmptyTrashCommand();

    /**
     * cut and copy act on items; cutFolderTree and copyFolderTree are the folder-tree
     * counterparts.
     */
    public final static CommandModel cut = new CutItemsCommand();

    public final static CommandModel copy = new CopyItemsCommand();

    public final static CommandModel deleteFolderTree = new DeleteFolderCommand();

    /**
     * Copies the selected items to the system clipboard, as text and as items to paste back.
     */
    public final static CommandModel copyToClipboard = new CopyItemsToClipboardHandler();

    /**
     * The same for the folder selected in the folder tree.
     */
    public final static CommandModel copyToClipboardFolderTree = new CopyFolderToClipboardHandler();

    public final static CommandModel copyFolderTree = new CopyFolderCommand();

    public final static CommandModel restoreStandardCardTemplates = new RestoreStandardCardTemplatesCommand();

    public final static CommandModel saveAsCardTemplate = new SaveAsCardTemplateCommand();

    /**
     * This slot holds the handler for deleting a database.
     */
    public final static CommandModel deleteDatabase = new DeleteDatabaseHandler();

    /**
     * This slot holds the handler for restoring a backup.
     */
    public final static CommandModel restore = new RestoreBackupHandler();

    /**
     * Not final and not initialised here, so it stays null until code elsewhere assigns it;
     * callers must allow for null.
     */
    public static CommandModel changePassword;

    /**
     * Not final and not initialised here, so it stays null until assigned elsewhere.
     */
    public static CommandModel importData;

    /**
     * export is always set, while importData may be null.
     */
    public final static CommandModel export = new ExportCommand();

    public final static CommandModel goUp = new GoUpCommand();

    public final static CommandModel goBack = new GoBackCommand();

    public final static CommandModel locate = new LocateCommand();

    public final static CommandModel agenda = new AgendaCommand();

    /**
     * This slot holds the clear-history handler.
     */
    public final static CommandModel clearHistory = new ClearHistoryHandler();

    /**
     * This and the following unset fields stay null until assigned elsewhere, and any code may
     * replace them at any time.
     */
    public static CommandModel pasteFromClipboard;

    public static CommandModel sortMode39;

    public static CommandModel sortMode40;

    public static CommandModel sortMode41;

    public static CommandModel sortMode42;

    public static CommandModel moveItems;

    public static CommandModel print;

    public static CommandModel newItem;

    /**
     * This slot holds the undo handler.
     */
    public final static CommandModel undoLast = new UndoHandler();

    public final static CommandModel viewFolders = new ViewFoldersCommand();

    public final static CommandModel viewTrash = new ViewTrashCommand();

    public final static CommandModel sync = new SyncCommand();

    public final static CommandModel search = new SearchCommand();

    public final static CommandModel editCardTemplates = new EditCardTemplatesCommand();

    public final static CommandModel editTaskContexts = new EditTaskContextsCommand();

    /**
     * sort is always set, unlike the numbered sortMode slots.
     */
    public final static CommandModel sort = new SortCommand();

    public final static CommandModel scheduleTask = new ScheduleTaskCommand();

    public final static CommandModel unscheduleTask = new UnscheduleTaskCommand();

    public final static CommandModel resetCompletedTasks = new ResetCompletedTasksCommand();

    public final static CommandModel deleteCompletedTasks = new DeleteCompletedTasksCommand();

    /**
     * Folder-tree cut; its item-list counterpart is cut.
     */
    public final static CommandModel cutFolderTree = new CutFolderCommand();

    /**
     * This slot holds the command that opens another window; nothing binds it to a command id.
     */
    public final static CommandModel openWindow = new OpenWindowCommand();

    /**
     * A second undo slot beside undoLast, built from UndoCommand rather than UndoHandler; the two
     * are distinct objects.
     */
    public final static CommandModel undo = new UndoCommand();

    /**
     * This slot holds the redo handler.
     */
    public final static CommandModel redo = new RedoHandler();

    /**
     * zoomIn has its own class, while zoomOut and noZoom share ZoomCommand and differ only in the
     * argument, -1 and 0.
     */
    public final static CommandModel zoomIn = new ZoomInCommand();

    /**
     * This slot holds the logout handler.
     */
    public final static CommandModel lock = new LogoutHandler();

    /**
     * This slot holds the handler for repairing a database.
     */
    public final static CommandModel repair = new RepairDatabaseHandler();

    /**
     * This slot holds the handler for optimizing a database.
     */
    public final static CommandModel optimize = new OptimizeDatabaseHandler();

    public final static CommandModel zoomOut = new ZoomCommand(-1);

    public final static CommandModel noZoom = new ZoomCommand(0);
}
