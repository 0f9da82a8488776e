/*
 * Drives the toggling new-item toolbar command. Each execute first closes any open menu, then
 * flips the toggle. When the toggle turns on and there is exactly one command contribution, that
 * command runs at once; otherwise a menu of all contributions opens below the tool item. The
 * toggle is shown as the checked state through accept, and setToggled asks the workbench to
 * refresh the command's elements so accept is called again.
 */
package unnamed;

import com.fensalix.db.Log;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.common.CommandException;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.services.IServiceLocator;

public class NewItemDropdown extends BaseCommand implements ElementConsumer {

	public static final String NEW_ITEM_COMMAND_ID = "com.fensalix.bfolders.newItem";
	/**
	 * True while the dropdown counts as open.
	 */
	boolean toggled;
	private Menu dropdownMenu;

	/**
	 * Refreshes only on an actual change, so setting the same value twice does nothing.
	 */
	private void setToggled(boolean toggled) {
		if (this.toggled!=toggled) {
			this.toggled=toggled;
			PlatformUI.getWorkbench()
				.getService(ICommandService.class)
				.refreshElements(NEW_ITEM_COMMAND_ID, null);
		}
	}
	
	/**
	 * Can be called repeatedly: it disposes the menu only if it is still live and clears the field
	 * either way, so a second call does nothing.
	 */
	final void closeMenu() {
		if (dropdownMenu!=null) {
			if (!dropdownMenu.isDisposed()) { 
				dropdownMenu.setVisible(false);
				dropdownMenu.dispose();
			}
			dropdownMenu=null;
		}
	}
	
	/**
	 * Each contribution is cast to ContributionItem, so an element of any other type throws
	 * ClassCastException.
	 */
	void fillMenu(IMenuManager menu) {
		Iterator iter=NewItemContributions.getItems(PlatformUI.getWorkbench()).iterator();
		while (iter.hasNext()) {
			ContributionItem item=(ContributionItem) iter.next();
			menu.add(item);
		}
	}
	
	@Override
	public void execute(ValueHolder argument) {
		// Closing first means a click while the menu is open closes it and untoggles instead of
		// opening a second menu.
		closeMenu();
		if (toggled) {
			setToggled(false);
		} else { 
			setToggled(true);

			IServiceLocator serviceLocator=PlatformUI.getWorkbench();

			List elements=NewItemContributions.getItems(serviceLocator);
			// For example, one command item runs directly, while two items, or a single item that
			// is not a command, open the menu.
			if (elements.size()==1 && elements.get(0) instanceof CommandContributionItem) {
				String id=((CommandContributionItem) elements.get(0)).getCommand().getId();
				IHandlerService handlerService = serviceLocator.getService(IHandlerService.class);
				try {
					// The argument must hold the SWT Event that triggered the command; it is
					// passed on as the trigger.
					handlerService.executeCommand(id, (Event) argument.getValue());
				} catch (CommandException e) {
					Log.error("Executing "+id,e);
				}
				// Nothing stays open after a direct run, so the toggle is cleared again.
				setToggled(false);
			} else {
				MenuManager menuManager=new MenuManager();
				menuManager.addMenuListener(new NewItemMenuListener(this));

				Event event=(Event) argument.getValue();
				ToolItem toolItem=(ToolItem) event.widget;

				// The menu is created on the tool item's parent toolbar and placed below the item,
				// and its hide listener schedules the reset task.
				this.dropdownMenu=menuManager.createContextMenu(toolItem.getParent());
				dropdownMenu.addMenuListener(new DropdownMenuListener(this));
				com.fensalix.bfolders.eclipse.utils.MenuUtils.showBelow(dropdownMenu, toolItem);
				dropdownMenu.setVisible(true);
			}
		}
	}

	@Override
	protected CommandModel createHandler() {
		return new NewItemHandler(this);
	}

	@Override
	public void accept(UiElement element) {
		element.setChecked(toggled);
	}
}
