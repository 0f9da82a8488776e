/*
 * Builds the window's menu bar and activates the application's command handlers. makeActions first
 * adds a SelectionSourceProvider to the workbench evaluation service and then activates the
 * handlers through the workbench handler service. Most commands get one handler with no condition.
 * Several commands get two or three handlers, each tied to one of five context expressions, so the
 * handler that runs depends on whether the folder tree, the item list or the item details context
 * is active. fillMenuBar builds the top-level menus with ids and group markers for later
 * contributions. The latest advisor is kept in a static field.
 */
package unnamed;

import com.fensalix.bfolders.base.CommandRegistry;
import com.fensalix.bfolders.eclipse.handlers.CopyTextHandler;
import com.fensalix.bfolders.eclipse.handlers.CutTextHandler;
import com.fensalix.bfolders.eclipse.handlers.DeleteTextHandler;
import com.fensalix.bfolders.eclipse.handlers.PasteTextHandler;
import com.fensalix.bfolders.eclipse.handlers.SelectAllTextHandler;

import org.eclipse.core.expressions.Expression;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.IEvaluationService;

public class MenuBarAdvisor extends ActionBarAdvisor {

	private IWorkbenchWindow window;
	/**
	 * Overwritten by each constructor call; getInstance returns the latest advisor, or null before
	 * one exists.
	 */
	private static MenuBarAdvisor instance;

	/**
	 * Each expression is built once and reused for several activations. notFolderTreeExpression is
	 * the exact complement of folderTreeExpression, so a command split between those two always
	 * has exactly one matching handler.
	 */
	private Expression notFolderTreeExpression = new FolderTreeInactiveExpression(this);
	private Expression itemListExpression = new ItemListActiveExpression(this);
	private Expression itemDetailsExpression = new ItemDetailsActiveExpression(this);
	private Expression folderTreeOrItemListExpression = new FolderTreeOrItemListExpression(this);
	private Expression folderTreeExpression = new FolderTreeActiveExpression(this);

	public MenuBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
		instance = this;
	}

	public static MenuBarAdvisor getInstance(){
		return instance;
	}

	@Override
	protected void makeActions(IWorkbenchWindow window) {

		// The provider is added before registerHandlers runs, so the evaluation service has it
		// when the handlers are activated.
		SelectionSourceProvider selectionSourceProvider = new SelectionSourceProvider();
		IEvaluationService service = PlatformUI.getWorkbench()
		.getService(IEvaluationService.class);
		service.addSourceProvider(selectionSourceProvider);

		registerHandlers();

		this.window = window;

	}

	private void registerHandlers(){

		// This is the workbench-level handler service, not the window's, so these activations are
		// not tied to this window.
		final IHandlerService handlerService = PlatformUI.getWorkbench()
		.getService(IHandlerService.class);

		// Handlers activated without an expression stay active whatever part or context has focus.
		// Each CommandRegistry entry goes through Converters.toHandler before it is activated.
		handlerService.activateHandler("com.fensalix.bfolders.lock", Converters.toHandler(CommandRegistry.lock));
		handlerService.activateHandler("com.fensalix.bfolders.print", Converters.toHandler(CommandRegistry.print));
		handlerService.activateHandler("com.fensalix.bfolders.backUp", Converters.toHandler(CommandRegistry.backUp));
		handlerService.activateHandler("com.fensalix.bfolders.restore", Converters.toHandler(CommandRegistry.restore));
		handlerService.activateHandler("com.fensalix.bfolders.import", Converters.toHandler(CommandRegistry.importData));
		handlerService.activateHandler("com.fensalix.bfolders.export", Converters.toHandler(CommandRegistry.export));
		handlerService.activateHandler("com.fensalix.bfolders.optimize", Converters.toHandler(CommandRegistry.optimize));
		handlerService.activateHandler("com.fensalix.bfolders.repair", Converters.toHandler(CommandRegistry.repair));
		handlerService.activateHandler("com.fensalix.bfolders.deleteDatabase", Converters.toHandler(CommandRegistry.deleteDatabase));
		handlerService.activateHandler("com.fensalix.bfolders.changePassword", Converters.toHandler(CommandRegistry.changePassword));

		handlerService.activateHandler("com.fensalix.bfolders.goUp", Converters.toHandler(CommandRegistry.goUp));
		handlerService.activateHandler("com.fensalix.bfolders.actions.goBack", Converters.toHandler(CommandRegistry.goBack));
		handlerService.activateHandler("com.fensalix.bfolders.actions.locate", Converters.toHandler(CommandRegistry.locate));
		handlerService.activateHandler("com.fensalix.bfolders.actions.agenda", Converters.toHandler(CommandRegistry.agenda));

		handlerService.activateHandler("com.fensalix.bfolders.viewFolders", Converters.toHandler(CommandRegistry.viewFolders));
		handlerService.activateHandler("com.fensalix.bfolders.viewTrash", Converters.toHandler(CommandRegistry.viewTrash));

		handlerService.activateHandler("com.fensalix.bfolders.sync", Converters.toHandler(CommandRegistry.sync));

		handlerService.activateHandler("com.fensalix.bfolders.actions.search", Converters.toHandler(CommandRegistry.search));

		handlerService.activateHandler("com.fensalix.bfolders.emptyTrash", Converters.toHandler(CommandRegistry.emptyTrash));

		handlerService.activateHandler("com.fensalix.bfolderse.editCardTemplates", Converters.toHandler(CommandRegistry.editCardTemplates));
		handlerService.activateHandler("com.fensalix.bfolders.restoreStandardCardTemplates", Converters.toHandler(CommandRegistry.restoreStandardCardTemplates));
		handlerService.activateHandler("com.fensalix.bfolders.editTaskContexts", Converters.toHandler(CommandRegistry.editTaskContexts));

		handlerService.activateHandler("com.fensalix.bfolders.save", Converters.toHandler(CommandRegistry.save));
		handlerService.activateHandler("com.fensalix.bfolders.cancelEdit", Converters.toHandler(CommandRegistry.cancelEdit));
		handlerService.activateHandler("com.fensalix.bfolders.sort", Converters.toHandler(CommandRegistry.sort));
		handlerService.activateHandler("com.fensalix.bfolders.newItem", Converters.toHandler(CommandRegistry.newItem));
		// The default command is handled only in the item list or the folder tree. When neither
		// context is active, both expressions are FALSE and the command has no active handler.
		handlerService.activateHandler("com.fensalix.bfolders.default", Converters.toHandler(new DefaultItemListHandler()), itemListExpression);
		handlerService.activateHandler("com.fensalix.bfolders.default", Converters.toHandler(new DefaultFolderTreeHandler()), folderTreeExpression);

		handlerService.activateHandler("com.fensalix.bfolders.saveAsCardTemplate", Converters.toHandler(CommandRegistry.saveAsCardTemplate));

		handlerService.activateHandler("com.fensalix.bfolders.scheduleTask", Converters.toHandler(CommandRegistry.scheduleTask));
		handlerService.activateHandler("com.fensalix.bfolders.unscheduleTask", Converters.toHandler(CommandRegistry.unscheduleTask));
		handlerService.activateHandler("com.fensalix.bfolders.convertToTask", Converters.toHandler(CommandRegistry.convertToTask));
		handlerService.activateHandler("com.fensalix.bfolders.convertToTaskList", Converters.toHandler(CommandRegistry.convertToTaskList));
		handlerService.activateHandler("com.fensalix.bfolders.resetCompletedTasks", Converters.toHandler(CommandRegistry.resetCompletedTasks));
		handlerService.activateHandler("com.fensalix.bfolders.deleteCompletedTasks", Converters.toHandler(CommandRegistry.deleteCompletedTasks));

		handlerService.activateHandler("com.fensalix.bfolders.newNote", Converters.toHandler(CommandRegistry.newNote));
		handlerService.activateHandler("com.fensalix.bfolders.newTask", Converters.toHandler(CommandRegistry.newTask));
		handlerService.activateHandler("com.fensalix.bfolders.newJournalEntry", Converters.toHandler(CommandRegistry.newJournalEntry));
		handlerService.activateHandler("com.fensalix.bfolders.newBookmark", Converters.toHandler(CommandRegistry.newBookmark));
		handlerService.activateHandler("com.fensalix.bfolders.newPassword", Converters.toHandler(CommandRegistry.newPassword));
		handlerService.activateHandler("com.fensalix.bfolders.newContact", Converters.toHandler(CommandRegistry.newContact));
		handlerService.activateHandler("com.fensalix.bfolders.newCard", Converters.toHandler(CommandRegistry.newCard));
		handlerService.activateHandler("com.fensalix.bfolders.newCreditCard", Converters.toHandler(CommandRegistry.newCreditCard));
		handlerService.activateHandler("com.fensalix.bfolders.newTaskContext", Converters.toHandler(CommandRegistry.newTaskContext));
		handlerService.activateHandler("com.fensalix.bfolders.newCardTemplate", Converters.toHandler(CommandRegistry.newCardTemplate));

		handlerService.activateHandler("com.fensalix.bfolders.newFolder", Converters.toHandler(CommandRegistry.newFolder));
		handlerService.activateHandler("com.fensalix.bfolders.newTaskList", Converters.toHandler(CommandRegistry.newTaskList));
		handlerService.activateHandler("com.fensalix.bfolders.newContactList", Converters.toHandler(CommandRegistry.newContactList));
		handlerService.activateHandler("com.fensalix.bfolders.newJournal", Converters.toHandler(CommandRegistry.newJournal));

		// Select-all in the tree or the list uses the CommandRegistry action; in item details the
		// text handler is passed straight in, without Converters.
		handlerService.activateHandler("com.fensalix.bfolders.selectAll", Converters.toHandler(CommandRegistry.selectAll), folderTreeOrItemListExpression);
		handlerService.activateHandler("com.fensalix.bfolders.selectAll", new SelectAllTextHandler(), itemDetailsExpression);

		handlerService.activateHandler("com.fensalix.bfolders.zoomIn", Converters.toHandler(CommandRegistry.zoomIn));
		handlerService.activateHandler("com.fensalix.bfolders.zoomOut", Converters.toHandler(CommandRegistry.zoomOut));
		handlerService.activateHandler("com.fensalix.bfolders.noZoom", Converters.toHandler(CommandRegistry.noZoom));

		handlerService.activateHandler("com.fensalix.bfolders.undo", Converters.toHandler(CommandRegistry.undo));
		handlerService.activateHandler("com.fensalix.bfolders.redo", Converters.toHandler(CommandRegistry.redo));

		// Cut is split by context: item list, folder tree, or item-details text. Example: with
		// only itemDetailsContext active, the first two expressions are FALSE, so only the
		// CutTextHandler matches.
		handlerService.activateHandler("com.fensalix.bfolders.cut", Converters.toHandler(CommandRegistry.cut), itemListExpression);
		handlerService.activateHandler("com.fensalix.bfolders.cut", Converters.toHandler(CommandRegistry.cutFolderTree), folderTreeExpression);
		handlerService.activateHandler("com.fensalix.bfolders.cut", Converters.toHandler(new CutTextHandler()), itemDetailsExpression);

		// Copy follows the same three-way split; here CopyTextHandler is passed directly as a
		// handler, while the other two are converted.
		handlerService.activateHandler("com.fensalix.bfolders.copy", Converters.toHandler(CommandRegistry.copy), itemListExpression);
		handlerService.activateHandler("com.fensalix.bfolders.copy", Converters.toHandler(CommandRegistry.copyFolderTree), folderTreeExpression);
		handlerService.activateHandler("com.fensalix.bfolders.copy", new CopyTextHandler(), itemDetailsExpression);

		// Paste uses one handler for the tree or the list and the text handler for item details.
		handlerService.activateHandler("com.fensalix.bfolders.paste", Converters.toHandler(CommandRegistry.paste), folderTreeOrItemListExpression);
		handlerService.activateHandler("com.fensalix.bfolders.paste", Converters.toHandler(new PasteTextHandler()), itemDetailsExpression);

		// Delete follows the same three-way split as cut and copy.
		handlerService.activateHandler("com.fensalix.bfolders.delete", Converters.toHandler(CommandRegistry.delete), itemListExpression);
		handlerService.activateHandler("com.fensalix.bfolders.delete", Converters.toHandler(CommandRegistry.deleteFolderTree), folderTreeExpression);
		handlerService.activateHandler("com.fensalix.bfolders.delete", Converters.toHandler(new DeleteTextHandler()), itemDetailsExpression);

		// Uses the complement pair. Example: contexts {itemListContext} make notFolderTree TRUE
		// and folderTree FALSE, so CommandRegistry.edit runs. Contexts {folderTreeContext} select
		// editFolderTree. A missing context set also selects edit.
		handlerService.activateHandler("com.fensalix.bfolders.edit", Converters.toHandler(CommandRegistry.edit), notFolderTreeExpression);
		handlerService.activateHandler("com.fensalix.bfolders.edit", Converters.toHandler(CommandRegistry.editFolderTree), folderTreeExpression);

		// Same complement pair as edit, so exactly one clipboard-copy handler is active at any
		// time.
		handlerService.activateHandler("com.fensalix.bfolders.copyToClipboard", Converters.toHandler(CommandRegistry.copyToClipboardFolderTree), folderTreeExpression);
		handlerService.activateHandler("com.fensalix.bfolders.copyToClipboard", Converters.toHandler(CommandRegistry.copyToClipboard), notFolderTreeExpression);
		// These two have no expression and stay active in every context.
		handlerService.activateHandler("com.fensalix.bfolders.pasteFromClipboard", Converters.toHandler(CommandRegistry.pasteFromClipboard));
		handlerService.activateHandler("com.fensalix.bfolders.moveItems", Converters.toHandler(CommandRegistry.moveItems));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.ui.application.ActionBarAdvisor#fillMenuBar(org.eclipse.jface.action.IMenuManager)
	 */
	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		// The "&" prefix makes the first character of the translated label the menu mnemonic.
		// Example: "New" becomes "&New".
		MenuManager newMenu = new MenuManager(String.format("&%s",Messages.getMessage("cmd.newItem.label")), "menu.new");
		// This label is used unchanged, so any mnemonic has to come from the message text.
		MenuManager fileMenu = new MenuManager(Messages.getMessage("applicationActionBarAdvisor.menuItem.file"), "file");
		fileMenu.add(newMenu);
		IWorkbench workbench = PlatformUI.getWorkbench();
		// The New submenu is added before this marker, so items contributed at fileStart appear
		// below it.
		fileMenu.add(new GroupMarker("fileStart"));

		MenuManager editMenu = new MenuManager(String.format("&%s",Messages.getMessage("cmd.edit.name")), "edit");
		// Undo and redo always sit at the top of the Edit menu, above the separator and the
		// editStart contribution point.
		editMenu.add(EditActions.createUndoItem(workbench));
		editMenu.add(EditActions.createRedoItem(workbench));
		editMenu.add(new Separator());
		editMenu.add(new GroupMarker("editStart"));

		MenuManager toolsMenu = new MenuManager(Messages.getMessage("applicationActionBarAdvisor.menuItem.tools"), "com.fensalix.bfolders.eclipse.tools");
		toolsMenu.add(new GroupMarker("toolsStart"));

		// This menu gets no group marker, so contributions can only address it by its id.
		MenuManager actionsMenu = new MenuManager(Messages.getMessage("applicationActionBarAdvisor.menuItem.actions"), "com.fensalix.bfolders.eclipse.actions");

		MenuManager helpMenu = new MenuManager(Messages.getMessage("applicationActionBarAdvisor.menuItem.help"), "help");
		helpMenu.add(new GroupMarker("helpStart"));

		MenuManager viewMenu = new MenuManager(String.format("&%s", Messages.getMessage("common.item.view")), "com.fensalix.bfolders.view");
		viewMenu.add(new GroupMarker("viewStart"));



		// The order of these adds, not the order of creation, sets the bar: File, Edit, View,
		// Actions, Tools, Help.
		menuBar.add(fileMenu);

		menuBar.add(editMenu);

		menuBar.add(viewMenu);
		menuBar.add(actionsMenu);
		menuBar.add(toolsMenu);
		menuBar.add(helpMenu);
	}



}
