/*
 * Builds menu push items for the new-item commands that can run at the navigator's current
 * location. getItems refreshes each command model from getModels and keeps the ones that are
 * enabled and whose item type the current folder takes, checked with NewItemCommand.accepts. The
 * command id for model i comes from COMMAND_IDS at the same index.
 */
package unnamed;

import com.fensalix.bfolders.base.CommandRegistry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.services.IServiceLocator;

/**
 * The new-item commands that apply at the current location, as menu items.
 */
public class NewItemContributions {

	/**
	 * Must match getModels in order and length, because getItems joins the two arrays by index:
	 * entry 0 "newFolder" goes with CommandRegistry.newFolder.
	 */
	private static final String[] COMMAND_IDS = { "newFolder", "newNote", "newTask", "newJournalEntry", "newBookmark",
			"newPassword", "newContact", "newCard", "newCreditCard", "newTaskList", "newContactList", "newJournal",
			"newTaskContext", "newCardTemplate" };

	private NewItemContributions() {
	}

	private static CommandModel[] getModels() {
		return new CommandModel[] { CommandRegistry.newFolder, CommandRegistry.newNote,
				CommandRegistry.newTask, CommandRegistry.newJournalEntry, CommandRegistry.newBookmark,
				CommandRegistry.newPassword, CommandRegistry.newContact, CommandRegistry.newCard,
				CommandRegistry.newCreditCard, CommandRegistry.newTaskList, CommandRegistry.newContactList,
				CommandRegistry.newJournal, CommandRegistry.newTaskContext, CommandRegistry.newCardTemplate };
	}

	/**
	 * One item per new-item command that is enabled and whose kind of item the current container
	 * takes.
	 */
	public static List getItems(IServiceLocator serviceLocator) {
		List items = new ArrayList();
		Location location = AppController.get().getNavigator().getCurrent();
		// With no current location the list comes back empty.
		if (location == null) {
			return items;
		}
		CommandModel[] models = getModels();
		for (int i = 0; i < models.length; i++) {
			// Refreshing first makes isEnabled reflect the current login, location and read-only
			// state.
			models[i].refresh();
			// Both tests are needed. In a plain folder newTaskContext can be enabled, since it has
			// its own folder, but accepts(FOLDER, TASK_CONTEXT) is false, so it is not listed
			// there.
			if (models[i].isEnabled() && NewItemCommand.accepts(location.getFolder().getId(), ((NewItemCommand) models[i]).type)) {
				String commandId = "com.fensalix.bfolders." + COMMAND_IDS[i];
				items.add(new CommandContributionItem(new CommandContributionItemParameter(serviceLocator, commandId,
						commandId, CommandContributionItem.STYLE_PUSH)));
			}
		}
		return items;
	}
}
