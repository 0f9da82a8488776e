package com.fensalix.bfolders.base;

import unnamed.ClearHistoryHandler;
import unnamed.CommandModel;
import unnamed.DeleteDatabaseHandler;
import unnamed.ExportHandler;
import unnamed.ImportHandler;
import unnamed.LogoutHandler;
import unnamed.OptimizeDatabaseHandler;
import unnamed.RedoHandler;
import unnamed.RepairDatabaseHandler;
import unnamed.RestoreBackupHandler;
import unnamed.RunnableHandler;
import unnamed.SelectionRedoHandler;
import unnamed.SelectionUndoHandler;
import unnamed.SortMode01Command;
import unnamed.SortMode02Command;
import unnamed.SortMode03Command;
import unnamed.SortMode04Command;
import unnamed.SortMode05Command;
import unnamed.SortMode06Command;
import unnamed.SortMode07Command;
import unnamed.SortMode08Command;
import unnamed.SortMode09Command;
import unnamed.SortMode10Command;
import unnamed.SortMode11Command;
import unnamed.SortMode12Command;
import unnamed.SortMode13Command;
import unnamed.SortMode14Command;
import unnamed.SortMode15Command;
import unnamed.SortMode16Command;
import unnamed.SortMode17Command;
import unnamed.SortMode18Command;
import unnamed.SortMode19Command;
import unnamed.SortMode20Command;
import unnamed.SortMode21Command;
import unnamed.SortMode22Command;
import unnamed.SortMode23Command;
import unnamed.SortMode24Command;
import unnamed.SortMode25Command;
import unnamed.SortMode28Command;
import unnamed.SortMode31Command;
import unnamed.SortMode32Command;
import unnamed.SortMode33Command;
import unnamed.SortMode46Command;
import unnamed.SortMode47Command;
import unnamed.SortMode48Command;
import unnamed.SortMode49Command;
import unnamed.SortMode50Command;
import unnamed.SortMode53Command;
import unnamed.SortMode54Command;
import unnamed.SortMode55Command;
import unnamed.SortMode56Command;
import unnamed.SortMode57Command;
import unnamed.SortMode58Command;
import unnamed.SortMode59Command;
import unnamed.SortMode60Command;
import unnamed.SortMode61Command;
import unnamed.SortMode62Command;
import unnamed.SortMode63Command;
import unnamed.SortMode64Command;
import unnamed.SortMode66Command;
import unnamed.SortMode68Command;
import unnamed.UndoHandler;
import unnamed.ZoomCommand;

/**
 * Registry of shared command models.
 */
public class ComparatorRegistry
{
    /**
     * Each model is built once when this class is first loaded and is shared by all users of the
     * registry.
     */
    public final static CommandModel sortMode01 = new SortMode01Command();

    public final static CommandModel sortMode02 = new SortMode02Command();

    public final static CommandModel sortMode03 = new SortMode03Command();

    public final static CommandModel sortMode04 = new SortMode04Command();

    public final static CommandModel sortMode05 = new SortMode05Command();

    public final static CommandModel sortMode06 = new SortMode06Command();

    public final static CommandModel sortMode07 = new SortMode07Command();

    public final static CommandModel sortMode08 = new SortMode08Command();

    public final static CommandModel sortMode09 = new SortMode09Command();

    public final static CommandModel sortMode10 = new SortMode10Command();

    public final static CommandModel sortMode11 = new SortMode11Command();

    public final static CommandModel sortMode12 = new SortMode12Command();

    public final static CommandModel sortMode13 = new SortMode13Command();

    public final static CommandModel sortMode14 = new SortMode14Command();

    public final static CommandModel sortMode15 = new SortMode15Command();

    public final static CommandModel sortMode16 = new SortMode16Command();

    public final static CommandModel sortMode17 = new SortMode17Command();

    public final static CommandModel sortMode18 = new SortMode18Command();

    public final static CommandModel sortMode19 = new SortMode19Command();

    public final static CommandModel sortMode20 = new SortMode20Command();

    public final static CommandModel sortMode21 = new SortMode21Command();

    public final static CommandModel sortMode22 = new SortMode22Command();

    public final static CommandModel sortMode23 = new SortMode23Command();

    public final static CommandModel sortMode24 = new SortMode24Command();

    public final static CommandModel sortMode25 = new SortMode25Command();

    /**
     * Despite the sort-mode name, this slot holds a selection redo handler rather than a sort
     * command.
     */
    public final static CommandModel sortMode26 = new SelectionRedoHandler();

    /**
     * Despite the sort-mode name, this slot holds a selection undo handler.
     */
    public final static CommandModel sortMode27 = new SelectionUndoHandler();

    public final static CommandModel sortMode28 = new SortMode28Command();

    /**
     * This slot holds the import handler.
     */
    public final static CommandModel sortMode29 = new ImportHandler();

    /**
     * This slot holds the export handler.
     */
    public final static CommandModel sortMode30 = new ExportHandler();

    public final static CommandModel sortMode31 = new SortMode31Command();

    public final static CommandModel sortMode32 = new SortMode32Command();

    public final static CommandModel sortMode33 = new SortMode33Command();

    /**
     * This slot holds the handler for deleting a database.
     */
    public final static CommandModel sortMode34 = new DeleteDatabaseHandler();

    /**
     * This slot holds the handler for restoring a backup.
     */
    public final static CommandModel sortMode35 = new RestoreBackupHandler();

    /**
     * Not final and not initialised here, so it stays null until code elsewhere assigns it;
     * callers must allow for null.
     */
    public static CommandModel sortMode36;

    /**
     * Not final and not initialised here, so it stays null until assigned elsewhere.
     */
    public static CommandModel sortMode37;

    public final static CommandModel sortMode46 = new SortMode46Command();

    public final static CommandModel sortMode47 = new SortMode47Command();

    public final static CommandModel sortMode48 = new SortMode48Command();

    public final static CommandModel sortMode49 = new SortMode49Command();

    public final static CommandModel sortMode50 = new SortMode50Command();

    /**
     * This slot holds the clear-history handler.
     */
    public final static CommandModel sortMode51 = new ClearHistoryHandler();

    /**
     * This and the following unset fields stay null until assigned elsewhere, and any code may
     * replace them at any time.
     */
    public static CommandModel sortMode38;

    public static CommandModel sortMode39;

    public static CommandModel sortMode40;

    public static CommandModel sortMode41;

    public static CommandModel sortMode42;

    public static CommandModel sortMode43;

    public static CommandModel sortMode44;

    public static CommandModel sortMode45;

    /**
     * This slot holds the undo handler.
     */
    public final static CommandModel sortMode52 = new UndoHandler();

    public final static CommandModel sortMode53 = new SortMode53Command();

    public final static CommandModel sortMode54 = new SortMode54Command();

    public final static CommandModel sortMode55 = new SortMode55Command();

    public final static CommandModel sortMode56 = new SortMode56Command();

    public final static CommandModel sortMode57 = new SortMode57Command();

    public final static CommandModel sortMode58 = new SortMode58Command();

    public final static CommandModel sortMode59 = new SortMode59Command();

    public final static CommandModel sortMode60 = new SortMode60Command();

    public final static CommandModel sortMode61 = new SortMode61Command();

    public final static CommandModel sortMode62 = new SortMode62Command();

    public final static CommandModel sortMode63 = new SortMode63Command();

    public final static CommandModel sortMode64 = new SortMode64Command();

    /**
     * This slot holds a runnable handler.
     */
    public final static CommandModel sortMode65 = new RunnableHandler();

    public final static CommandModel sortMode66 = new SortMode66Command();

    /**
     * This slot holds the redo handler.
     */
    public final static CommandModel sortMode67 = new RedoHandler();

    public final static CommandModel sortMode68 = new SortMode68Command();

    /**
     * This slot holds the logout handler.
     */
    public final static CommandModel sortMode69 = new LogoutHandler();

    /**
     * This slot holds the handler for repairing a database.
     */
    public final static CommandModel sortMode70 = new RepairDatabaseHandler();

    /**
     * This slot holds the handler for optimizing a database.
     */
    public final static CommandModel sortMode71 = new OptimizeDatabaseHandler();

    public final static CommandModel lock = sortMode69;

    public final static CommandModel backUp = sortMode19;

    public final static CommandModel export = sortMode46;

    public final static CommandModel optimize = sortMode71;

    public final static CommandModel repair = sortMode70;

    public final static CommandModel goUp = sortMode47;

    public final static CommandModel goBack = sortMode48;

    public final static CommandModel locate = sortMode49;

    public final static CommandModel agenda = sortMode50;

    public final static CommandModel viewFolders = sortMode53;

    public final static CommandModel viewTrash = sortMode54;

    public final static CommandModel sync = sortMode55;

    public final static CommandModel search = sortMode56;

    public final static CommandModel editCardTemplates = sortMode57;

    public final static CommandModel editTaskContexts = sortMode58;

    public final static CommandModel sort = sortMode59;

    public final static CommandModel scheduleTask = sortMode60;

    public final static CommandModel unscheduleTask = sortMode61;

    public final static CommandModel resetCompletedTasks = sortMode62;

    public final static CommandModel deleteCompletedTasks = sortMode63;

    public final static CommandModel cutFolderTree = sortMode64;

    public final static CommandModel zoomIn = sortMode68;

    public final static CommandModel zoomOut = new ZoomCommand(-1);

    public final static CommandModel noZoom = new ZoomCommand(0);

    public final static CommandModel undo = sortMode66;

    public final static CommandModel redo = sortMode67;
}
