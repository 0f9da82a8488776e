package unnamed;

import com.fensalix.bfolders.eclipse.view.MainView;

/**
 * Opens the folder selected in the folder tree and moves the focus to its item list (command default
 * in the folder tree).
 */
public class DefaultFolderTreeHandler extends ActionHandler {

	@Override
	public void refreshState() {
		// Without a local login no folder counts as selected, so the command stays disabled.
		Selection folder = database.isLoggedInLocally() ? controller.getNavigator().getFolderSelection() : null;
		setEnabled(folder != null && folder.getFirstItem() != null);
	}

	@Override
	public void execute(ValueHolder value) {
		// Assumes a selected folder, which refreshState requires before enabling the command.
		controller.getNavigator().openFolder(controller.getNavigator().getFolderSelection().getFirstItem());
		MainView view = SearchCommand.findView();
		// With no view open, the folder is still opened and only the focus move is skipped.
		if (view != null) {
			view.getComposite().getItemList().setTableFocus();
		}
	}
}
